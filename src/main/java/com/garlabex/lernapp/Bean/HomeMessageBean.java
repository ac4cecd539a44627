/*
 * Holds one message record: its alert type and type name, title, content, release date, id, and
 * the text and action of a button. needButton is a primitive boolean, so an unset value reads as
 * false. Every field is a String or boolean passed in and out as given, with no parsing of the
 * date or the action text.
 */
package com.garlabex.lernapp.Bean;

/**
 *
 * 首页弹出消息对象
 * */
public class HomeMessageBean {
    private String alertType;
    private String alertTypeName;
    private String buttonAction;
    private String buttonText;
    private String content;
    private String id;
    private String masterTitle;
    private boolean needButton;
    /**
     * Kept as text, and no date format is enforced here.
     */
    private String releaseDate;

    public String getAlertType() {
        return alertType;
    }

    public String getAlertTypeName() {
        return alertTypeName;
    }

    public String getButtonAction() {
        return buttonAction;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getMasterTitle() {
        return masterTitle;
    }

    /**
     * Uses the get prefix for this boolean instead of the is form used by other boolean getters in
     * this package.
     */
    public boolean getNeedButton() {
        return needButton;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public void setAlertTypeName(String alertTypeName) {
        this.alertTypeName = alertTypeName;
    }

    public void setButtonAction(String buttonAction) {
        this.buttonAction = buttonAction;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMasterTitle(String masterTitle) {
        this.masterTitle = masterTitle;
    }

    public void setNeedButton(boolean needButton) {
        this.needButton = needButton;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }
}
