/*
 * One study-column card holding an id, an image address and a title as strings; each is null until
 * its setter runs.
 */
package com.garlabex.lernapp.Bean;

/**
 * 学习专栏
 * */
public class StudyCloimnBean {

    private String id;
    private String imgUrl;
    private String title;

    public String getId() { return id; }

    public String getImgUrl() { return imgUrl; }

    public String getTitle() { return title; }

    public void setId(String id) { this.id = id; }

    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public void setTitle(String title) { this.title = title; }
}
