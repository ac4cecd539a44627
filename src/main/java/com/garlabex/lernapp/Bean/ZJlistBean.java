/*
 * One recent or in-progress course as five strings (cover picture, id, name, status, teacheer),
 * each null until set and stored without checks. status is free text, so this class does not
 * enforce its allowed values.
 */
package com.garlabex.lernapp.Bean;

/**
 * 最近学习 / 学习中课程
 * */
public class ZJlistBean {

    private String coverPicture;
    private String id;
    private String name;
    private String status;
    private String teacheer;

    public String getCoverPicture() { return coverPicture; }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getStatus() { return status; }

    public String getTeacheer() { return teacheer; }

    public void setCoverPicture(String coverPicture) { this.coverPicture = coverPicture; }

    public void setId(String id) { this.id = id; }

    public void setName(String name) { this.name = name; }

    public void setStatus(String status) { this.status = status; }

    public void setTeacheer(String teacheer) { this.teacheer = teacheer; }
}
