/*
 * Has getters only and no setters or constructor, so nothing in this class assigns its three
 * fields.
 */
package com.garlabex.lernapp.Bean;

/**
 * 新闻视频条目
 * */
public class NewsItem {

    private String thumbnailUrl;
    private String title;
    private String videoUrl;

    public String getThumbnailUrl() { return thumbnailUrl; }

    public String getTitle() { return title; }

    public String getVideoUrl() { return videoUrl; }
}
