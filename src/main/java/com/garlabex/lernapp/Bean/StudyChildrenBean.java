/*
 * One selectable course sub-type: label and value strings, plus an isselect flag that defaults to
 * false, is changed through setIsselect and is read through isIsselect.
 */
package com.garlabex.lernapp.Bean;

/**
 * 课程子类型
 * */
public class StudyChildrenBean {

    private boolean isselect;
    private String label;
    private String value;

    public boolean isIsselect() { return isselect; }

    public String getLabel() { return label; }

    public String getValue() { return value; }

    public void setIsselect(boolean isselect) { this.isselect = isselect; }

    public void setLabel(String label) { this.label = label; }

    public void setValue(String value) { this.value = value; }
}
