/*
 * Plain holder for one maker listed under a level: avatar, join time, name and phone. Each is a
 * String with a getter and setter that store it unchanged, so each stays null until its setter is
 * called.
 */
package com.calderen.grassbusiness.bean;

/**
 * One maker of a level (MyRegionMakerActivity).
 */
public class RegionMakerBean {
    private String avatar;
    private String created_at;
    private String name;
    private String phone;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
