/*
 * One article in a study-post list: id, source, time and title, all plain strings with matching
 * getters and setters. Nothing parses time, so it keeps the text form it was given.
 */
package com.garlabex.lernapp.Bean;

/**
 * 学习岗位文章
 * */
public class StudtPostBean {

    private String id;
    private String source;
    private String time;
    private String title;

    public String getId() { return id; }

    public String getSource() { return source; }

    public String getTime() { return time; }

    public String getTitle() { return title; }

    public void setId(String id) { this.id = id; }

    public void setSource(String source) { this.source = source; }

    public void setTime(String time) { this.time = time; }

    public void setTitle(String title) { this.title = title; }
}
