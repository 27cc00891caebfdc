/*
 * Holds one level entry as four strings (level, display name, head count and policy id), read and
 * written through plain getters and setters.
 */
package com.calderen.grassbusiness.bean;

/**
 * One entry of level_list in the my-maker statistics: a level and its head count.
 */
public class LevelListBean {
    private String level;
    private String level_name;
    private String number;
    /**
     * policy_id is only an id string, not a nested policy object like the one DevelopmentAwardBean
     * carries.
     */
    private String policy_id;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPolicy_id() {
        return policy_id;
    }

    public void setPolicy_id(String policy_id) {
        this.policy_id = policy_id;
    }
}
