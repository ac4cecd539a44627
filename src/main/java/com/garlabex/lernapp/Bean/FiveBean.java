/*
 * Stores a content string, a name and an id, either all at once through the three-argument
 * constructor, whose order is content, name, id, or later through the setters.
 */
package com.garlabex.lernapp.Bean;

public class FiveBean {
    private String cont;
    private String name;
    private String id;
    public FiveBean(String cont, String name,String id) {
        this.cont = cont;
        this.name = name;
        this.id = id;
    }
    public FiveBean(){}

    public String getCont() {
        return cont;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
