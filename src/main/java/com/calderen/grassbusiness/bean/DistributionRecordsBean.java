/*
 * Holds one transfer record: id, creation time and machine count as strings, the policy as an
 * ActivateRewardBean.AgentPolicyBean, and the receiving user as a PartnerBean. The getters and
 * setters only read and write the fields.
 */
package com.calderen.grassbusiness.bean;

/**
 * One machine transfer record: to whom, how many, under which policy.
 */
public class DistributionRecordsBean {
    private String id;
    private String created_at;
    /**
     * machine_count is a String, so any arithmetic on it needs parsing by the caller.
     */
    private String machine_count;
    private ActivateRewardBean.AgentPolicyBean policy;
    /**
     * to_user reuses PartnerBean, the same type DevelopmentAwardBean uses for its partner.
     */
    private PartnerBean to_user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getMachine_count() {
        return machine_count;
    }

    public void setMachine_count(String machine_count) {
        this.machine_count = machine_count;
    }

    public ActivateRewardBean.AgentPolicyBean getPolicy() {
        return policy;
    }

    public void setPolicy(ActivateRewardBean.AgentPolicyBean policy) {
        this.policy = policy;
    }

    public PartnerBean getTo_user() {
        return to_user;
    }

    public void setTo_user(PartnerBean to_user) {
        this.to_user = to_user;
    }
}
