/*
 * One course type with an id, a name, a selection flag and a list of StudyChildrenBean sub-types.
 * Both constructors leave cList null, so getcList returns null until setcList runs.
 */
package com.garlabex.lernapp.Bean;

import java.util.ArrayList;

/**
 * 课程类型
 * */
public class StudyCourseLxBean {

    private String id;
    private boolean isSelect;
    private String name;
    private ArrayList<StudyChildrenBean> cList;

    public StudyCourseLxBean() { }

    public StudyCourseLxBean(String id, boolean isSelect, String name) {
        this.id = id;
        this.isSelect = isSelect;
        this.name = name;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public boolean isSelect() { return isSelect; }

    public ArrayList<StudyChildrenBean> getcList() { return cList; }

    public void setId(String id) { this.id = id; }

    public void setName(String name) { this.name = name; }

    public void setSelect(boolean isSelect) { this.isSelect = isSelect; }

    /**
     * Keeps the caller's list reference itself, so later changes the caller makes to that list
     * show up here too.
     */
    public void setcList(ArrayList<StudyChildrenBean> cList) { this.cList = cList; }
}
