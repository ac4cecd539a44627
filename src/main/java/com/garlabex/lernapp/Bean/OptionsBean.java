/*
 * One questionnaire option: a display label, an int value that defaults to 0, and a btn string
 * whose getter is named isBtn.
 */
package com.garlabex.lernapp.Bean;

/**
 * 问卷选项
 * */
public class OptionsBean {

    private String btn;
    private String label;
    private int value;

    public String isBtn() { return btn; }

    public String getLabel() { return label; }

    public int getValue() { return value; }

    public void setBtn(String btn) { this.btn = btn; }

    public void setLabel(String label) { this.label = label; }

    public void setValue(int value) { this.value = value; }
}
