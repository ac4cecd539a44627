/*
 * Holds one course row of a training class: its name, courseId, classHour, teacher text,
 * learningProgress and the id of the class it belongs to. FratuedKcFragment fills these rows and
 * passes them to FeaturdeFcAdapter.
 */
package com.garlabex.lernapp.fragment;

public class FratueKcBean {

    private String classid;

    public String getClassHour() {
        return classHour;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassHour(String classHour) {
        this.classHour = classHour;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLearningProgress(int learningProgress) {
        this.learningProgress = learningProgress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    /**
     * teacher holds the JSON text of the teacherNameList array, not a single name.
     */
    private String  classHour,courseId,name,teacher;

    public String getCourseId() {
        return courseId;
    }

    public int getLearningProgress() {
        return learningProgress;
    }

    public String getName() {
        return name;
    }

    public String getTeacher() {
        return teacher;
    }

    /**
     * Progress is kept as the plain int the response gives, with no range check.
     */
    private int learningProgress;
}
