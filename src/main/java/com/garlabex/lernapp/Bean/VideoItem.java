/*
 * Immutable video entry: the constructor fixes the title, image address and video address, and the
 * class exposes them through getters only.
 */
package com.garlabex.lernapp.Bean;

/**
 * 视频条目
 * */
public class VideoItem {

    private String title;
    private String imageUrl;
    private String videoUrl;

    public VideoItem(String title, String imageUrl, String videoUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
    }

    public String getTitle() { return title; }

    public String getImageUrl() { return imageUrl; }

    public String getVideoUrl() { return videoUrl; }
}
