/*
 * Plain holder for one shipping address: eight String fields with getters and setters and no
 * checks. The place is kept as four separate parts, province, city, area and detail, rather than
 * one line, so a full address has to be joined from them.
 */
package com.calderen.grassbusiness.bean;

/**
 * One shipping address. state "1" marks the default address.
 */
public class ShippingAddressBean {
    private String id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String detail;
    /**
     * Only "1" marks the default; any other value, null included, means not default, and nothing
     * here stops two addresses from both holding "1".
     */
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
