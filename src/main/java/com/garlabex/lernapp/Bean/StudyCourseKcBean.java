/*
 * Stores one course card's id, image address, organisation name, period, time, title and an int
 * progress, all set through setters with no validation.
 */
package com.garlabex.lernapp.Bean;

public class StudyCourseKcBean {

    private String id;
    private String imgUrl;
    private String orgName;
    private String period;
    private String time;
    private String title;
    /**
     * Capitalised field that reads 0 when unset. No range such as 0 to 100 is enforced, so any int
     * is accepted.
     */
    private int Progress;

    public String getId() { return id; }

    public String getImgUrl() { return imgUrl; }

    public String getOrgName() { return orgName; }

    public String getPeriod() { return period; }

    public int getProgress() { return Progress; }

    public String getTime() { return time; }

    public String getTitle() { return title; }

    public void setId(String id) { this.id = id; }

    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public void setOrgName(String orgName) { this.orgName = orgName; }

    public void setPeriod(String period) { this.period = period; }

    public void setProgress(int progress) { Progress = progress; }

    public void setTime(String time) { this.time = time; }

    public void setTitle(String title) { this.title = title; }
}
