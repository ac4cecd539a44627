/*
 * Holds one banner entry as an image address and a target address, filled either by the
 * two-argument constructor or by the no-argument constructor followed by the setters.
 */
package com.garlabex.lernapp.Bean;

/**
 * banner对象
 * */
public class BannerBean {
    private String imgUrl;
    private String jumpUrl;
    public BannerBean(String imgUrl, String jumpUrl) {
        this.imgUrl = imgUrl;
        this.jumpUrl = jumpUrl;
    }
    public BannerBean(){}
    public String getImgUrl() {return imgUrl;}
    public String getJumpUrl() {return jumpUrl;}
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl;}
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl;}
}
