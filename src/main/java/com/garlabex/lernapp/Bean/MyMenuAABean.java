/*
 * Pairs a menu title with dataList, which despite its name is a single String and not a
 * collection; both start null.
 */
package com.garlabex.lernapp.Bean;

public class MyMenuAABean {
    private String menuTitle;
    private String dataList;

    public String getDataList() { return dataList; }

    public String getMenuTitle() { return menuTitle; }

    public void setDataList(String dataList) { this.dataList = dataList; }

    public void setMenuTitle(String menuTitle) { this.menuTitle = menuTitle; }
}
