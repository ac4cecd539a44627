/*
 * One training class in a list: id, name, image, start and end time, status, participants, and
 * required and optional class hours, all kept as strings. The setters store values unchanged and
 * there is no constructor, so each field stays null until it is set.
 */
package com.garlabex.lernapp.Bean;

/**
 * 培训班列表对象
 * */
public class TrainingListBean {

    private String endTime;
    private String id;
    private String imageUrl;
    private String name;
    /**
     * Class hours are text, so any comparison or sum must parse them first.
     */
    private String optionalClassHour;
    private String participants;
    private String requiredClassHour;
    private String startTime;
    private String status;

    public String getEndTime() { return endTime; }

    public String getId() { return id; }

    public String getImageUrl() { return imageUrl; }

    public String getName() { return name; }

    public String getRequiredClassHour() { return requiredClassHour; }

    public String getStartTime() { return startTime; }

    public String getStatus() { return status; }

    public void setEndTime(String endTime) { this.endTime = endTime; }

    public void setId(String id) { this.id = id; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void setName(String name) { this.name = name; }

    public void setOptionalClassHour(String optionalClassHour) { this.optionalClassHour = optionalClassHour; }

    public void setParticipants(String participants) { this.participants = participants; }

    public void setRequiredClassHour(String requiredClassHour) { this.requiredClassHour = requiredClassHour; }

    public void setStartTime(String startTime) { this.startTime = startTime; }

    public void setStatus(String status) { this.status = status; }
}
