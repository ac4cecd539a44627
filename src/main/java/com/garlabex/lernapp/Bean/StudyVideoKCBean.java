/*
 * Describes one video section: its name, resource address, section id, status, total time,
 * progress text, studied length and whether it has been studied. Progress and total time are
 * Strings while lengthStudy is an int, so relating studied length to total time needs parsing by
 * the caller.
 */
package com.garlabex.lernapp.Bean;

/**
 * 视频课程
 * */
public class StudyVideoKCBean {

    private boolean isStudy;
    private String learningProgress;
    private int lengthStudy;
    private String name;
    private String resourceUrl;
    private int sectionId;
    private String status;
    private String totalTime;

    /**
     * Uses getIsStudy and setIsStudy for this boolean rather than the is prefix form.
     */
    public boolean getIsStudy() { return isStudy; }

    public String getLearningProgress() { return learningProgress; }

    public int getLengthStudy() {  return lengthStudy; }

    public String getName() { return name; }

    public String getResourceUrl() { return resourceUrl; }

    public int getSectionId() { return sectionId; }

    public String getStatus() { return status; }

    public String getTotalTime() { return totalTime; }

    public void setIsStudy(boolean study) { isStudy = study; }

    public void setLearningProgress(String learningProgress) { this.learningProgress = learningProgress; }

    public void setLengthStudy(int lengthStudy) { this.lengthStudy = lengthStudy; }

    public void setName(String name) { this.name = name; }

    public void setResourceUrl(String resourceUrl) { this.resourceUrl = resourceUrl; }

    public void setSectionId(int sectionId) { this.sectionId = sectionId; }

    public void setStatus(String status) { this.status = status; }

    public void setTotalTime(String totalTime) { this.totalTime = totalTime; }
}
