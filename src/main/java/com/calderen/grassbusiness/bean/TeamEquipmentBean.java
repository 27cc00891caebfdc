/*
 * Plain holder for one team member's machine counts: five String fields with getters and setters
 * and no conversion.
 */
package com.calderen.grassbusiness.bean;

/**
 * One team member with the number of machines given out and activated.
 */
public class TeamEquipmentBean {
    private String id;
    private String name;
    private String phone;
    /**
     * Both counts are whole numbers as text, so a caller needing the not-yet-activated number must
     * parse both: "10" and "7" give 3. Nothing here keeps activate at or below machine_count.
     */
    private String machine_count;
    private String activate;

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

    public String getMachine_count() {
        return machine_count;
    }

    public void setMachine_count(String machine_count) {
        this.machine_count = machine_count;
    }

    public String getActivate() {
        return activate;
    }

    public void setActivate(String activate) {
        this.activate = activate;
    }
}
