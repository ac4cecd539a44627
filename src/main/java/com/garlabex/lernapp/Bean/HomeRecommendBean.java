/*
 * Holds one recommended feed entry: text, image and video fields, a list of images, a list of
 * FiveBean news entries and a list of BannerBean entries. Three boolean flags sit beside the
 * banner, news and video fields they are named after. Nothing here keeps a flag and its matching
 * field in step, so callers set both.
 */
package com.garlabex.lernapp.Bean;

import java.util.ArrayList;

/**
 *  首页推荐对象
 * */

public class HomeRecommendBean {
    private String id; //id
    private String name; //名字
    private String cont; //内容
    private String title; //标题
    private String time; //时间
    private String headimg; //头像
    private String img; //图片
    private String videoUrl; //视频地址
    private String thumbnailUrl;//视频缩略图
    private ArrayList<String> imglist;//图文图片
    /**
     * Capitalised field name. setFiveNews(ArrayList) writes it, while setFiveNews(boolean) writes
     * isFiveNews instead.
     */
    private ArrayList<FiveBean> FiveNews;
    private ArrayList<BannerBean> banner; //banner
    /**
     * Free-form type text, and no values are defined or checked here.
     */
    private String typeValue;
    private boolean isBanner;
    private boolean isFiveNews;
    private boolean isVideo;

    /**
     * Returns the stored list itself, so edits made by the caller change this object's list.
     */
    public ArrayList<BannerBean> getBanner() {
        return banner;
    }

    public String getCont() {
        return cont;
    }

    public ArrayList<FiveBean> getFiveNews() {
        return FiveNews;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public ArrayList<String> getImglist() {
        return imglist;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public boolean isFiveNews() {
        return isFiveNews;
    }

    public boolean isVideo() {
        return isVideo;
    }

    /**
     * Overloaded with setBanner(ArrayList) below. A boolean argument sets only the isBanner flag
     * and a list sets only the banner entries, so a caller that wants both must make both calls.
     */
    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    /**
     * Writes only the isFiveNews flag; the news list goes through the ArrayList overload.
     */
    public void setFiveNews(boolean fiveNews) {
        isFiveNews = fiveNews;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImglist(ArrayList<String> imglist) {
        this.imglist = imglist;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setBanner(ArrayList<BannerBean> banner) {
        this.banner = banner;
    }

    public void setFiveNews(ArrayList<FiveBean> fiveNews) {
        FiveNews = fiveNews;
    }


}
