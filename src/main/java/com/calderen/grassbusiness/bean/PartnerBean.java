package com.calderen.grassbusiness.bean;

/**
 * A partner (maker) named in a reward or transfer row: name and phone.
 */
public class PartnerBean {
    private String name;
    private String phone;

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
