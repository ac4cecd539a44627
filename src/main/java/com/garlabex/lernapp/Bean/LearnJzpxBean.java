/*
 * Holds a training summary as text: four category values, total and obtained hours and a year,
 * plus a reach flag. All hour figures are Strings, so any sum or comparison between obtainHours
 * and totalHours needs parsing by the caller. reach is stored as given and is never derived from
 * the hours here.
 */
package com.garlabex.lernapp.Bean;

/**
 * 基层培训对象
 * */
public class LearnJzpxBean {

    private String networkTraining;
    private String offsiteTraining;
    private String organizeTraining;
    private String partyCenterGroup;
    private String totalHours;
    private String obtainHours;
    private String year;
    /**
     * Defaults to false until setReach is called. For example, totalHours "40" with obtainHours
     * "40" still leaves it false unless it is set.
     */
    private boolean reach;

    public String getObtainHours() { return obtainHours; }

    public String getYear() {return year; }

    public String getNetworkTraining() {
        return networkTraining;
    }

    public String getOffsiteTraining() {
        return offsiteTraining;
    }

    public String getOrganizeTraining() {
        return organizeTraining;
    }

    public String getPartyCenterGroup() {
        return partyCenterGroup;
    }

    public String getTotalHours() {
        return totalHours;
    }

    public boolean isReach() {
        return reach;
    }

    public void setNetworkTraining(String networkTraining) {
        this.networkTraining = networkTraining;
    }

    public void setObtainHours(String obtainHours) { this.obtainHours = obtainHours; }

    public void setOffsiteTraining(String offsiteTraining) {
        this.offsiteTraining = offsiteTraining;
    }

    public void setOrganizeTraining(String organizeTraining) {
        this.organizeTraining = organizeTraining;
    }

    public void setPartyCenterGroup(String partyCenterGroup) {
        this.partyCenterGroup = partyCenterGroup;
    }

    public void setReach(boolean reach) {
        this.reach = reach;
    }

    public void setTotalHours(String totalHours) {
        this.totalHours = totalHours;
    }

    public void setYear(String year) { this.year = year; }
}
