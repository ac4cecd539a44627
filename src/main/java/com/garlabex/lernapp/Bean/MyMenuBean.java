/*
 * Plain mutable holder for one menu entry's icon, name and url strings; each field starts null and
 * changes only through its setter.
 */
package com.garlabex.lernapp.Bean;

/**
 * 我的菜单
 * */
public class MyMenuBean {

    private String icon;
    private String name;
    private String url;

    public String getIcon() { return icon; }

    public String getName() { return name; }

    public String getUrl() { return url; }

    public void setIcon(String icon) { this.icon = icon; }

    public void setName(String name) { this.name = name; }

    public void setUrl(String url) { this.url = url; }
}
