package com.calderen.grassbusiness.bean;

/**
 * A selectable filter entry (policy, income type, ...), built by hand.
 * isSelected is "1" or "0".
 */
public class PolicyBean {
    private String id;
    private String name;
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

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
