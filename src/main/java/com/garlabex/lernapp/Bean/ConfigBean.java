/*
 * Carries five display switches as plain Strings rather than booleans, so callers must compare the
 * text themselves to decide whether a part is loaded or shown. Each field starts null and changes
 * only through its setter, and no value is checked or converted here.
 */
package com.garlabex.lernapp.Bean;

public class ConfigBean {
    /**
     * A null here means the switch was never set, which differs from any text value the caller may
     * test for.
     */
    private String isLoadIcon;
    private String isShowHomeCar;
    private String isShowPersonSetting;
    private String isShowStudySwitch;
    private String isShowStudyTab;

    public String getIsLoadIcon() {
        return isLoadIcon;
    }

    public String getIsShowHomeCar() {
        return isShowHomeCar;
    }

    public String getIsShowPersonSetting() {
        return isShowPersonSetting;
    }

    public String getIsShowStudySwitch() {
        return isShowStudySwitch;
    }

    public String getIsShowStudyTab() {
        return isShowStudyTab;
    }

    public void setIsLoadIcon(String isLoadIcon) {
        this.isLoadIcon = isLoadIcon;
    }

    public void setIsShowHomeCar(String isShowHomeCar) {
        this.isShowHomeCar = isShowHomeCar;
    }

    public void setIsShowPersonSetting(String isShowPersonSetting) {
        this.isShowPersonSetting = isShowPersonSetting;
    }

    public void setIsShowStudySwitch(String isShowStudySwitch) {
        this.isShowStudySwitch = isShowStudySwitch;
    }

    public void setIsShowStudyTab(String isShowStudyTab) {
        this.isShowStudyTab = isShowStudyTab;
    }
}
