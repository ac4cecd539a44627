/*
 * A mutable holder for a class entry. Every field is a String with a plain getter and setter, so
 * numbers, dates and states all stay as text. Until set, each field is null.
 */
package com.garlabex.lernapp.Bean;

/**
 * 我的班级 (3.0)
 * */
public class MyClassBean30 {

    /**
     * classType and type are separate fields that are set independently.
     */
    private String classType;
    private String endTime;
    private String id;
    private String img;
    private String name;
    /**
     * optionalPeriod and requiredPeriod are text, so a caller must parse them before doing any
     * arithmetic.
     */
    private String optionalPeriod;
    private String organizers;
    private String requiredPeriod;
    /**
     * startTime and endTime are kept as given, with no ordering check.
     */
    private String startTime;
    private String status;
    private String type;

    public String getClassType() { return classType; }

    public String getEndTime() { return endTime; }

    public String getId() { return id; }

    public String getImg() { return img; }

    public String getName() { return name; }

    public String getOptionalPeriod() { return optionalPeriod; }

    public String getOrganizers() { return organizers; }

    public String getRequiredPeriod() { return requiredPeriod; }

    public String getStartTime() { return startTime; }

    public String getStatus() { return status; }

    public String getType() { return type; }

    public void setClassType(String classType) { this.classType = classType; }

    public void setEndTime(String endTime) { this.endTime = endTime; }

    public void setId(String id) { this.id = id; }

    public void setImg(String img) { this.img = img; }

    public void setName(String name) { this.name = name; }

    public void setOptionalPeriod(String optionalPeriod) { this.optionalPeriod = optionalPeriod; }

    public void setOrganizers(String organizers) { this.organizers = organizers; }

    public void setRequiredPeriod(String requiredPeriod) { this.requiredPeriod = requiredPeriod; }

    public void setStartTime(String startTime) { this.startTime = startTime; }

    public void setStatus(String status) { this.status = status; }

    public void setType(String type) { this.type = type; }
}
