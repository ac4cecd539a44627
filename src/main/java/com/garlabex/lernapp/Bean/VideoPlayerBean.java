/*
 * Immutable short-video entry: the constructor sets the video url, the poster's name and avatar
 * address, and a description, and the class offers no way to change them afterwards.
 */
package com.garlabex.lernapp.Bean;

/**
 * 短视频播放对象
 * */
public class VideoPlayerBean {

    private String url;
    private String username;
    private String avatarUrl;
    private String description;

    public VideoPlayerBean(String url, String username, String avatarUrl, String description) {
        this.url = url;
        this.username = username;
        this.avatarUrl = avatarUrl;
        this.description = description;
    }

    public String getUrl() { return url; }

    public String getUsername() { return username; }

    public String getAvatarUrl() { return avatarUrl; }

    public String getDescription() { return description; }
}
