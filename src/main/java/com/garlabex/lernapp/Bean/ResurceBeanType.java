/*
 * Holds a label and value pair with an isSelect flag that starts false, so any selection state
 * must be set explicitly by callers.
 */
package com.garlabex.lernapp.Bean;

/**
 * 资源库类型对象
 * */
public class ResurceBeanType {

    private boolean isSelect;
    private String label;
    private String value;

    public String getLabel() { return label; }

    public String getValue() { return value; }

    public boolean isSelect() { return isSelect; }

    public void setLabel(String label) { this.label = label; }

    public void setSelect(boolean select) { isSelect = select; }

    public void setValue(String value) { this.value = value; }
}
