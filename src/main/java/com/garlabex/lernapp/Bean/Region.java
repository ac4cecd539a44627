/*
 * Recursive tree node: children holds nested regions of the same type and stays null when no list
 * was assigned.
 */
package com.garlabex.lernapp.Bean;

import java.util.List;

/**
 * 省市区 (Gson: name, cover, children)
 * */
public class Region {

    private String name;
    private String cover;
    private List<Region> children;

    public String getName() { return name; }

    public String getCover() { return cover; }

    public List<Region> getChildren() { return children; }
}
