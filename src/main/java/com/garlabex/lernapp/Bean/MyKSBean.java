/*
 * Holds one exam entry for a class: ids, names, type, status, start and end times, the last
 * attempt's score and pass result, and attempt counts. Ids and counts are ints, while times, score
 * and pass result are Strings. No checks are made, so remainFrequency is never derived from
 * totalFrequency or limited by it.
 */
package com.garlabex.lernapp.Bean;

/**
 * 我的考试对象
 * */
public class MyKSBean {
    /**
     * Primitive ids default to 0 when never set, which cannot be told apart from a real id of 0.
     */
    private int classId;
    private String className;
    private String endTime; //结束考试时间
    private int examId; //考试id
    private String examName; //考试标题
    private String examStatus; //考试状态
    private String examType;
    private String examTypeName;
    private String lastTestConformity; //是否通过
    /**
     * The score is text, so comparing it with a pass mark needs parsing.
     */
    private String lastTestScore; //分数
    /**
     * Stored as given, even if negative or larger than totalFrequency, and no attempt counting
     * happens here.
     */
    private int remainFrequency; //剩余次数
    private String startTime;
    private int totalFrequency; //考试总次数


    public int getClassId() { return classId; }

    public String getClassName() {return className; }

    public String getEndTime() { return endTime; }

    public int getExamId() { return examId; }

    public String getExamName() { return examName; }

    public String getExamStatus() { return examStatus; }

    public String getExamType() { return examType; }

    public String getExamTypeName() { return examTypeName; }

    public String getLastTestConformity() { return lastTestConformity; }

    public String getLastTestScore() { return lastTestScore; }

    public int getRemainFrequency() { return remainFrequency; }

    public String getStartTime() { return startTime; }

    public int getTotalFrequency() { return totalFrequency; }

    public void setClassId(int classId) { this.classId = classId; }

    public void setClassName(String className) { this.className = className; }

    public void setEndTime(String endTime) { this.endTime = endTime; }

    public void setExamId(int examId) { this.examId = examId; }

    public void setExamName(String examName) { this.examName = examName; }

    public void setExamStatus(String examStatus) { this.examStatus = examStatus; }

    public void setExamType(String examType) { this.examType = examType; }

    public void setExamTypeName(String examTypeName) { this.examTypeName = examTypeName; }

    public void setLastTestConformity(String lastTestConformity) { this.lastTestConformity = lastTestConformity; }

    public void setLastTestScore(String lastTestScore) {this.lastTestScore = lastTestScore; }

    public void setRemainFrequency(int remainFrequency) { this.remainFrequency = remainFrequency; }

    public void setStartTime(String startTime) { this.startTime = startTime; }

    public void setTotalFrequency(int totalFrequency) { this.totalFrequency = totalFrequency; }
}
