/*
 * One contact entry: head, name and type are strings that stay null until set, while id is a
 * primitive int that reads 0 before setId is called.
 */
package com.garlabex.lernapp.Bean;

/**
 * 扫码通讯录联系人
 * */
public class ScanCansBean {

    private String head;
    private int id;
    private String name;
    private String type;

    public String getHead() { return head; }

    public int getId() { return id; }

    public String getName() { return name; }

    public String getType() { return type; }

    public void setHead(String head) { this.head = head; }

    public void setId(int id) { this.id = id; }

    public void setName(String name) { this.name = name; }

    public void setType(String type) { this.type = type; }
}
