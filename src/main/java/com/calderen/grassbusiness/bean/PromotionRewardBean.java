/*
 * Plain holder for one promotion reward: an amount and a time as Strings, plus a nested
 * PartnerBean naming who it came from, all behind plain getters and setters.
 */
package com.calderen.grassbusiness.bean;

/**
 * One promotion reward row. amount is in cents.
 */
public class PromotionRewardBean {
    private String amount;
    private String created_at;
    /**
     * Null until set, so reading getPartner().getName() needs a null check first.
     */
    private PartnerBean partner;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public PartnerBean getPartner() {
        return partner;
    }

    public void setPartner(PartnerBean partner) {
        this.partner = partner;
    }
}
