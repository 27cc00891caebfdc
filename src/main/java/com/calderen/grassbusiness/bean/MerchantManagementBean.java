/*
 * Stores one merchant row as eight strings (activation time and state, binding state, machine
 * number and type, merchant name, number and phone) plus an ActivateRewardBean.AgentPolicyBean.
 * Each accessor just returns or replaces its field, with no parsing or checks.
 */
package com.calderen.grassbusiness.bean;

/**
 * One merchant row with its machine and activation/binding states.
 */
public class MerchantManagementBean {
    private String act_at;
    /**
     * act_state and bind_state are kept exactly as received. Nothing here checks or maps their
     * values, so their meaning comes from the code that reads them.
     */
    private String act_state;
    private String bind_state;
    private String machine_number;
    private String machine_type;
    private String merchant_name;
    private String merchant_number;
    private String merchant_phone;
    /**
     * This field has the same type as the policy fields in DevelopmentAwardBean,
     * DistributionRecordsBean and MemberCommissionBean.
     */
    private ActivateRewardBean.AgentPolicyBean agent_policy;

    public String getAct_at() {
        return act_at;
    }

    public void setAct_at(String act_at) {
        this.act_at = act_at;
    }

    public String getAct_state() {
        return act_state;
    }

    public void setAct_state(String act_state) {
        this.act_state = act_state;
    }

    public String getBind_state() {
        return bind_state;
    }

    public void setBind_state(String bind_state) {
        this.bind_state = bind_state;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public void setMachine_number(String machine_number) {
        this.machine_number = machine_number;
    }

    public String getMachine_type() {
        return machine_type;
    }

    public void setMachine_type(String machine_type) {
        this.machine_type = machine_type;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getMerchant_number() {
        return merchant_number;
    }

    public void setMerchant_number(String merchant_number) {
        this.merchant_number = merchant_number;
    }

    public String getMerchant_phone() {
        return merchant_phone;
    }

    public void setMerchant_phone(String merchant_phone) {
        this.merchant_phone = merchant_phone;
    }

    /**
     * Returns null when no policy was ever set, since nothing here fills in a default.
     */
    public ActivateRewardBean.AgentPolicyBean getAgent_policy() {
        return agent_policy;
    }

    public void setAgent_policy(ActivateRewardBean.AgentPolicyBean agent_policy) {
        this.agent_policy = agent_policy;
    }
}
