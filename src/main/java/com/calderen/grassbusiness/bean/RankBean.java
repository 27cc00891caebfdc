/*
 * Plain holder for one leaderboard row: four String fields with getters and setters and no checks.
 */
package com.calderen.grassbusiness.bean;

/**
 * One leaderboard row. ranking "1" to "3" get medals; number is an amount or a machine count.
 */
public class RankBean {
    private String avatar;
    private String name;
    private String number;
    /**
     * Text, not a number: the medal check is a string comparison, and if rows were ever sorted as
     * text, "10" would come before "2".
     */
    private String ranking;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }
}
