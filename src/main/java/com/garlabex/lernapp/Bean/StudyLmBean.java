/*
 * One course in a study column: id, cover image address, study time, title and user name, all
 * strings. Each starts null and is set independently; studytime is kept as text, so any duration
 * arithmetic must parse it first.
 */
package com.garlabex.lernapp.Bean;

/**
 * 学习栏目课程
 * */
public class StudyLmBean {

    private String id;
    private String imgurl;
    private String studytime;
    private String title;
    private String username;

    public String getId() { return id; }

    public String getImgurl() { return imgurl; }

    public String getStudytime() { return studytime; }

    public String getTitle() { return title; }

    public String getUsername() { return username; }

    public void setId(String id) { this.id = id; }

    public void setImgurl(String imgurl) { this.imgurl = imgurl; }

    public void setStudytime(String studytime) { this.studytime = studytime; }

    public void setTitle(String title) { this.title = title; }

    public void setUsername(String username) { this.username = username; }
}
