/*
 * Holds one evaluation entry as four independent strings (id, time, title, type), each null until
 * its setter runs; no setter checks or converts its value.
 */
package com.garlabex.lernapp.Bean;

/**
 * 我的评价
 * */
public class MyPJBean {

    private String id;
    private String time;
    private String title;
    private String type;

    public String getTime() { return time; }

    public String getTitle() { return title; }

    public String getType() { return type; }

    public void setId(String id) { this.id = id; }

    public void setTime(String time) { this.time = time; }

    public void setTitle(String title) { this.title = title; }

    public void setType(String type) { this.type = type; }
}
