package com.calderen.grassbusiness.bean;

/**
 * One direct subordinate offered for a machine transfer (SelectMakerActivity).
 * isSelected is "1" for the picked row, "0" otherwise; it is set locally, not parsed.
 */
public class MakerBean {
    private String id;
    private String name;
    private String phone;
    private String isSelected;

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

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
