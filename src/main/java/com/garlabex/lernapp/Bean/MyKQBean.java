/*
 * A plain mutable holder for one attendance record. All six fields are Strings with a matching
 * getter and setter, and they are null until set.
 */
package com.garlabex.lernapp.Bean;

/**
 * 我的考勤
 * */
public class MyKQBean {

    private String classname;
    /**
     * in_time and out_time are kept as text, and nothing checks that the out time follows the in
     * time.
     */
    private String in_time;
    private String name;
    private String out_time;
    private String stasus;
    private String type;

    public String getClassname() { return classname; }

    public String getIn_time() { return in_time; }

    public String getName() { return name; }

    public String getOut_time() { return out_time; }

    public String getStasus() { return stasus; }

    public String getType() { return type; }

    public void setClassname(String classname) { this.classname = classname; }

    public void setIn_time(String in_time) { this.in_time = in_time; }

    public void setName(String name) { this.name = name; }

    public void setOut_time(String out_time) { this.out_time = out_time; }

    public void setStasus(String stasus) { this.stasus = stasus; }

    public void setType(String type) { this.type = type; }
}
