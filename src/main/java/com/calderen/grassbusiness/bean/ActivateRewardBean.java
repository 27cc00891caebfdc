/*
 * Carries one record with an id, an amount, a machine number, a creation time and a nested policy
 * object that holds its own id and name. Every value is a string that is stored and returned as
 * given, with no parsing or checks.
 */
package com.calderen.grassbusiness.bean;

public class ActivateRewardBean {

    private String id;
    /**
     * Nothing ties this id to agent_policy.getId(), so the two can differ if they are set
     * separately.
     */
    private String agent_policy_id;
    /**
     * Kept as text, so any sum or comparison must parse it first, and a null or non-numeric value
     * fails there rather than here.
     */
    private String amount;
    private String machine_number;
    private String created_at;
    private AgentPolicyBean agent_policy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgent_policy_id() {
        return agent_policy_id;
    }

    public void setAgent_policy_id(String agent_policy_id) {
        this.agent_policy_id = agent_policy_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public void setMachine_number(String machine_number) {
        this.machine_number = machine_number;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public AgentPolicyBean getAgent_policy() {
        return agent_policy;
    }

    public void setAgent_policy(AgentPolicyBean agent_policy) {
        this.agent_policy = agent_policy;
    }

    /**
     * Static, so it can be created on its own without an enclosing ActivateRewardBean.
     */
    public static class AgentPolicyBean {

        private String id;
        private String name;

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
    }
}
