/*
 * Holds one training or live-broadcast entry: names, times, status and type as strings, plus a
 * flag and the addresses used for live playback and the pull stream. Each field is independent and
 * stays null or false until set, and the setters store values as given without parsing, so times
 * and status keep whatever text form the caller supplies.
 */
package com.garlabex.lernapp.Bean;

/**
 * 我的培训 / 直播
 * */
public class MyPXBean {

    private String cont;
    private String endTime;
    private String id;
    private String imgUrl;
    /**
     * A primitive boolean, so it reads false rather than null when never set; its getter is named
     * getLivePlayback, not isLivePlayback.
     */
    private boolean livePlayback;
    private String livePlaybackUrl;
    private String name;
    private String organizersName;
    private String period;
    private String pullFlowAddress;
    /**
     * Start and end are kept as text; nothing in this class compares them or checks their order.
     */
    private String startTime;
    private String status;
    /**
     * type and typeName are set separately, and nothing here keeps the name in step with the code.
     */
    private String type;
    private String typeName;

    public String getCont() { return cont; }

    public String getEndTime() { return endTime; }

    public String getId() { return id; }

    public String getImgUrl() { return imgUrl; }

    public boolean getLivePlayback() { return livePlayback; }

    public String getName() { return name; }

    public String getOrganizersName() { return organizersName; }

    public String getPeriod() { return period; }

    public String getPullFlowAddress() { return pullFlowAddress; }

    public String getStartTime() { return startTime; }

    public String getStatus() { return status; }

    public String getTypeName() { return typeName; }

    public void setCont(String cont) { this.cont = cont; }

    public void setEndTime(String endTime) { this.endTime = endTime; }

    public void setId(String id) { this.id = id; }

    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public void setLivePlayback(boolean livePlayback) { this.livePlayback = livePlayback; }

    public void setLivePlaybackUrl(String livePlaybackUrl) { this.livePlaybackUrl = livePlaybackUrl; }

    public void setName(String name) { this.name = name; }

    public void setOrganizersName(String organizersName) { this.organizersName = organizersName; }

    public void setPeriod(String period) { this.period = period; }

    public void setPullFlowAddress(String pullFlowAddress) { this.pullFlowAddress = pullFlowAddress; }

    public void setStartTime(String startTime) { this.startTime = startTime; }

    public void setStatus(String status) { this.status = status; }

    public void setType(String type) { this.type = type; }

    public void setTypeName(String typeName) { this.typeName = typeName; }
}
