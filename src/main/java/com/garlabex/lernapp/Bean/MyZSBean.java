/*
 * Holds one certificate entry: creation time, id, image address and name as strings, each null
 * until set. The setters store values unchanged, so createTime keeps the caller's text format.
 */
package com.garlabex.lernapp.Bean;

/**
 * 我的证书
 * */
public class MyZSBean {

    private String createTime;
    private String id;
    private String imageUrl;
    private String name;

    public String getCreateTime() { return createTime; }

    public String getImageUrl() { return imageUrl; }

    public String getName() { return name; }

    public void setCreateTime(String createTime) { this.createTime = createTime; }

    public void setId(String id) { this.id = id; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void setName(String name) { this.name = name; }
}
