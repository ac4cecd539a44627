/*
 * Pairs an id and a name with an isKey flag; the flag starts false and both Strings start null
 * until their setters are called.
 */
package com.garlabex.lernapp.Bean;

public class DataBean {
    private String id;
    private boolean isKey;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isKey() {
        return isKey;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(boolean key) {
        isKey = key;
    }

    public void setName(String name) {
        this.name = name;
    }
}
