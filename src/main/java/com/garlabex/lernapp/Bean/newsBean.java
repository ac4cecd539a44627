/*
 * One news item as four strings: id, image address, name and title. All four have matching getters
 * and setters, and each stays null until its setter is called.
 */
package com.garlabex.lernapp.Bean;

/**
 * 新闻对象
 * */
public class newsBean {

    private String id;
    private String img;
    private String name;
    private String title;

    public String getId() { return id; }

    public String getImg() { return img; }

    public String getName() { return name; }

    public String getTitle() { return title; }

    public void setId(String id) { this.id = id; }

    public void setImg(String img) { this.img = img; }

    public void setName(String name) { this.name = name; }

    public void setTitle(String title) { this.title = title; }
}
