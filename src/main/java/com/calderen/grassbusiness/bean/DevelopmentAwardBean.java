/*
 * Carries one reward row as strings for counts, month and amounts, plus two nested objects: an
 * ActivateRewardBean.AgentPolicyBean and a PartnerBean. Every accessor just reads or replaces its
 * field.
 */
package com.calderen.grassbusiness.bean;

/**
 * One expansion reward row. amount is in cents, trade_amount is shown as it comes.
 */
public class DevelopmentAwardBean {
    /**
     * Because amount is in cents, it has to be divided by 100 for display: "1250" stands for
     * 12.50.
     */
    private String amount;
    private String live_count;
    private String machine_count;
    private String month;
    private String trade_amount;
    /**
     * The nested type belongs to ActivateRewardBean, so any change to that class changes this
     * field too.
     */
    private ActivateRewardBean.AgentPolicyBean agent_policy;
    private PartnerBean partner;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLive_count() {
        return live_count;
    }

    public void setLive_count(String live_count) {
        this.live_count = live_count;
    }

    public String getMachine_count() {
        return machine_count;
    }

    public void setMachine_count(String machine_count) {
        this.machine_count = machine_count;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTrade_amount() {
        return trade_amount;
    }

    public void setTrade_amount(String trade_amount) {
        this.trade_amount = trade_amount;
    }

    public ActivateRewardBean.AgentPolicyBean getAgent_policy() {
        return agent_policy;
    }

    public void setAgent_policy(ActivateRewardBean.AgentPolicyBean agent_policy) {
        this.agent_policy = agent_policy;
    }

    public PartnerBean getPartner() {
        return partner;
    }

    public void setPartner(PartnerBean partner) {
        this.partner = partner;
    }
}
