/*
 * Each of the six fields is set once by the constructor and has a getter only, so an entry never
 * changes after creation. id and img are ints, the rest are strings, and isadd is kept as text
 * rather than as a boolean.
 */
package com.garlabex.lernapp.Bean;

/**
 * 党建菜单
 * */
public class PartMenuBean {

    private int id;
    private String name;
    private int img;
    private String url;
    private String type;
    private String isadd;

    public PartMenuBean(int id, String name, int img, String url, String type, String isadd) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.url = url;
        this.type = type;
        this.isadd = isadd;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    public int getImg() { return img; }

    public String getUrl() { return url; }

    public String getType() { return type; }

    public String getIsadd() { return isadd; }
}
