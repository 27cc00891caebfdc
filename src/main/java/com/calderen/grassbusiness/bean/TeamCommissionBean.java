/*
 * Plain holder for one team margin commission row: six String fields plus two nested objects, the
 * agent policy (the nested AgentPolicyBean type of ActivateRewardBean) and the partner. All of
 * them are set and read through plain getters and setters, without checks or conversion.
 */
package com.calderen.grassbusiness.bean;

/**
 * One team margin commission row. The amounts are in cents.
 */
public class TeamCommissionBean {
    private String created_at;
    /**
     * Kept as a String, so any leading zeros in a machine number survive.
     */
    private String machine_number;
    /**
     * Cents as text, like the other amounts in this row: "150" is 1.50. No amount here is derived
     * from another; each one is stored as given.
     */
    private String margin_count_commission_amount;
    private String margin_total_amount;
    private String margin_trade_commission_amount;
    private String trade_amount;
    /**
     * This uses the same nested policy type as ActivateRewardBean, so a change to that class
     * changes what this row can hold.
     */
    private ActivateRewardBean.AgentPolicyBean agent_policy;
    /**
     * Null until set; read the partner's name or phone only after a null check.
     */
    private PartnerBean partner;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public void setMachine_number(String machine_number) {
        this.machine_number = machine_number;
    }

    public String getMargin_count_commission_amount() {
        return margin_count_commission_amount;
    }

    public void setMargin_count_commission_amount(String margin_count_commission_amount) {
        this.margin_count_commission_amount = margin_count_commission_amount;
    }

    public String getMargin_total_amount() {
        return margin_total_amount;
    }

    public void setMargin_total_amount(String margin_total_amount) {
        this.margin_total_amount = margin_total_amount;
    }

    public String getMargin_trade_commission_amount() {
        return margin_trade_commission_amount;
    }

    public void setMargin_trade_commission_amount(String margin_trade_commission_amount) {
        this.margin_trade_commission_amount = margin_trade_commission_amount;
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
