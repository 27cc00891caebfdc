/*
 * Keeps one commission row: amount, creation time, machine number and type as strings, and the
 * agent policy as an ActivateRewardBean.AgentPolicyBean. The getters and setters do no conversion.
 */
package com.calderen.grassbusiness.bean;

/**
 * One VIP member commission row. amount is in cents; type is the month count.
 */
public class MemberCommissionBean {
    /**
     * Because amount is in cents, "3000" reads as 30.00 once divided by 100.
     */
    private String amount;
    private String created_at;
    private String machine_number;
    /**
     * type holds the month count as text, for example "12" for twelve months, and is not parsed
     * here.
     */
    private String type;
    private ActivateRewardBean.AgentPolicyBean agent_policy;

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

    public String getMachine_number() {
        return machine_number;
    }

    public void setMachine_number(String machine_number) {
        this.machine_number = machine_number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ActivateRewardBean.AgentPolicyBean getAgent_policy() {
        return agent_policy;
    }

    public void setAgent_policy(ActivateRewardBean.AgentPolicyBean agent_policy) {
        this.agent_policy = agent_policy;
    }
}
