/*
 * One featured teacher: id, name, image address and a course count. courseNum is a String rather
 * than a number, so it is shown as given, and any arithmetic on it needs a parse first.
 */
package com.garlabex.lernapp.Bean;

/**
 * 名师
 * */
public class TeacherBean {

    private String courseNum;
    private String id;
    private String imageUrl;
    private String name;

    public String getCourseNum() { return courseNum; }

    public String getId() { return id; }

    public String getImageUrl() { return imageUrl; }

    public String getName() { return name; }

    public void setCourseNum(String courseNum) { this.courseNum = courseNum; }

    public void setId(String id) { this.id = id; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void setName(String name) { this.name = name; }
}
