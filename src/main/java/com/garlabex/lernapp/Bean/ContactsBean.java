/*
 * A plain mutable holder for a contact's head string, int id and name; the fields stay null or 0
 * until set.
 */
package com.garlabex.lernapp.Bean;

/**
 * 通讯录联系人
 * */
public class ContactsBean {

    private String head;
    private int id;
    private String name;

    public String getHead() { return head; }

    public int getId() { return id; }

    public String getName() { return name; }

    public void setHead(String head) { this.head = head; }

    public void setId(int id) { this.id = id; }

    public void setName(String name) { this.name = name; }
}
