/*
 * A plain mutable holder for one live-session entry. Every field has a getter and a setter that
 * store the value as given, with no checks or parsing. Until a setter runs, the String fields are
 * null and playback is false.
 */
package com.garlabex.lernapp.Bean;

/**
 * 直播列表对象
 * */
public class LiveListBean {

    private String briefIntroduction;
    /**
     * startTime and endTime are kept as text, and nothing here checks their format or that the end
     * comes after the start.
     */
    private String endTime;
    private String id;
    private String imageUrl;
    private String name;
    private String observationStyles;
    private String participants;
    /**
     * The only boolean field; nothing in this class ties it to playbackUrl, so either can be set
     * without the other.
     */
    private boolean playback;
    private String playbackUrl;
    private String startTime;
    /**
     * Status is stored as free text, with no fixed set of values enforced.
     */
    private String status;
    private String teacherName;
    private String teacherPhoto;

    public String getBriefIntroduction() { return briefIntroduction; }

    public String getEndTime() { return endTime; }

    public String getId() { return id; }

    public String getImageUrl() { return imageUrl; }

    public String getName() { return name; }

    public String getObservationStyles() { return observationStyles; }

    public String getParticipants() { return participants; }

    public boolean getPlayback() { return playback; }

    public String getPlaybackUrl() { return playbackUrl; }

    public String getStartTime() { return startTime; }

    public String getStatus() { return status; }

    public String getTeacherName() { return teacherName; }

    public String getTeacherPhoto() { return teacherPhoto; }

    public void setBriefIntroduction(String briefIntroduction) { this.briefIntroduction = briefIntroduction; }

    public void setEndTime(String endTime) { this.endTime = endTime; }

    public void setId(String id) { this.id = id; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void setName(String name) { this.name = name; }

    public void setObservationStyles(String observationStyles) { this.observationStyles = observationStyles; }

    public void setParticipants(String participants) { this.participants = participants; }

    public void setPlayback(boolean playback) { this.playback = playback; }

    public void setPlaybackUrl(String playbackUrl) { this.playbackUrl = playbackUrl; }

    public void setStartTime(String startTime) { this.startTime = startTime; }

    public void setStatus(String status) { this.status = status; }

    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }

    public void setTeacherPhoto(String teacherPhoto) { this.teacherPhoto = teacherPhoto; }
}
