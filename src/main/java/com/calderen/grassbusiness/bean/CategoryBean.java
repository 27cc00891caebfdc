package com.calderen.grassbusiness.bean;

/**
 * A product category; its name is a tab title (EquipmentProcurementActivity).
 */
public class CategoryBean {
    private String id;
    private String name;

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
}
