package com.calderen.grassbusiness.bean;

import java.io.Serializable;

/**
 * A machine type offered for a product, built by hand from the product's machine_types. It is
 * Serializable because the list travels to the order screen as an intent extra. isSelected is
 * "1" or "0".
 */
public class MachineTypeBean implements Serializable {
    private String name;
    private String value;
    private String isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
