/*
 * Holds one study record as five strings read by MyStudyListAdapter. There is no validation, so
 * each getter returns null until its setter is called. The adapter handles that for orgName and
 * pxtype.
 */
package com.garlabex.lernapp.adapter;

public class MyStudyListBean {

    private String orgName;
    private String pxtype;
    private String studyTime;
    private String time;
    private String titlee;

    public String getOrgName() {
        return orgName;
    }

    public String getPxtype() {
        return pxtype;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public String getTime() {
        return time;
    }

    public String getTitlee() {
        return titlee;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPxtype(String pxtype) {
        this.pxtype = pxtype;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitlee(String titlee) {
        this.titlee = titlee;
    }
}
