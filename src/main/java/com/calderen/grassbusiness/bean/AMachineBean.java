/*
 * Holds one machine entry as three strings, a machine number plus isSelected and isVisibility,
 * each with a plain getter and setter that store and return the value unchanged.
 */
package com.calderen.grassbusiness.bean;

public class AMachineBean {
    /**
     * Kept as a String rather than a boolean, so callers compare text and must handle null before
     * it is set.
     */
    private String isSelected;
    private String machine_number;
    private String isVisibility;

    public String getIsVisibility() {
        return isVisibility;
    }

    public void setIsVisibility(String isVisibility) {
        this.isVisibility = isVisibility;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public void setMachine_number(String machine_number) {
        this.machine_number = machine_number;
    }
}
