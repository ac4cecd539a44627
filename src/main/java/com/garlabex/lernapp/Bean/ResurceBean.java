/*
 * Holds one resource-library item as five independent strings, each null until set. Setters store
 * values unchanged, and imageUrl and url are the fields exposed for reading.
 */
package com.garlabex.lernapp.Bean;

/**
 * 资源库对象
 * */
public class ResurceBean {

    private String briefIntroduction;
    private String id;
    private String imageUrl;
    private String name;
    private String url;

    public String getImageUrl() { return imageUrl; }

    public String getUrl() { return url; }

    public void setBriefIntroduction(String briefIntroduction) { this.briefIntroduction = briefIntroduction; }

    public void setId(String id) { this.id = id; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void setName(String name) { this.name = name; }

    public void setUrl(String url) { this.url = url; }
}
