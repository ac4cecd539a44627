/*
 * A plain mutable holder for a class entry; accessors store and return values with no checks.
 */
package com.garlabex.lernapp.Bean;

/**
 * 我的班级
 * */
public class MyClassBean {

    /**
     * An int that reads 0 until set, unlike the String ids used by MyClassBean30.
     */
    private int id;
    private String name;
    private String organizersName;
    private String time;

    public int getId() { return id; }

    public String getName() { return name; }

    public String getOrganizersName() { return organizersName; }

    public String getTime() { return time; }

    public void setId(int id) { this.id = id; }

    public void setName(String name) { this.name = name; }

    public void setOrganizersName(String organizersName) { this.organizersName = organizersName; }

    public void setTime(String time) { this.time = time; }
}
