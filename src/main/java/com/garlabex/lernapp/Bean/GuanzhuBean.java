/*
 * Every field is set once in the constructor and there are no setters, so name, image and id stay
 * as given.
 */
package com.garlabex.lernapp.Bean;

/**
 * 关注对象
 * */
public class GuanzhuBean {

    private String name;
    private String image;
    private String id;
    private boolean haveNewNews;

    public GuanzhuBean(String name, String image, String id, boolean haveNewNews) {
        this.name = name;
        this.image = image;
        this.id = id;
        this.haveNewNews = haveNewNews;
    }

    public String getId() { return id; }

    public String getImage() { return image; }

    public String getName() { return name; }
}
