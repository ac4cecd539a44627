/*
 * Describes one message category with its icon, name, sort order, unread count, latest item and
 * that item's release time, plus creation and update times and a delete flag. Only sortNum is
 * numeric. The unread count and all times are Strings, so ordering by time or summing unread
 * counts needs parsing by the caller.
 */
package com.garlabex.lernapp.Bean;

/**
 * 消息类型对象
 * */
public class MessageBean30 {
    private String alertTypeId;
    private String createTime;
    private boolean delFlag;
    private String iconImage;
    private String id;
    private String lastItem;
    private String lastItemReleaseTime;
    private String name;
    /**
     * Primitive int, so an unset value is 0 and sorts together with any entry explicitly given 0.
     */
    private int sortNum;
    /**
     * Text rather than a number, so a check such as unread greater than zero must parse it first,
     * and null means it was never set.
     */
    private String unreadCount;
    private String updateTime;

    public String getAlertTypeId() { return alertTypeId; }

    public String getCreateTime() { return createTime; }

    public String getIconImage() { return iconImage; }

    public String getId() { return id; }

    public String getLastItem() { return lastItem; }

    public String getLastItemReleaseTime() { return lastItemReleaseTime; }

    public String getName() { return name; }

    public int getSortNum() { return sortNum; }

    public String getUnreadCount() { return unreadCount; }

    public String getUpdateTime() { return updateTime; }

    public boolean isDelFlag() {
        return delFlag;
    }

    public void setAlertTypeId(String alertTypeId) {
        this.alertTypeId = alertTypeId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastItem(String lastItem) {
        this.lastItem = lastItem;
    }

    public void setLastItemReleaseTime(String lastItemReleaseTime) {
        this.lastItemReleaseTime = lastItemReleaseTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
