/*
 * Plain holder for one message: five String fields, each read and written only through its own
 * getter and setter with no checks or conversion, so every field stays null until its setter runs.
 */
package com.calderen.grassbusiness.bean;

/**
 * One message row. type "1" is a personal message, "2" a system notice; reading "0" marks it unread.
 */
public class MessageBean {
    private String id;
    private String title;
    private String type;
    /**
     * Kept as text, so the unread test is a string comparison, and a null reading matches neither
     * "0" nor any other code.
     */
    private String reading;
    private String created_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReading() {
        return reading;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
