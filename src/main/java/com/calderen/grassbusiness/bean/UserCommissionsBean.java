/*
 * Plain holder for one profit-sharing income row: six String fields, the shared agent policy type
 * of ActivateRewardBean and a nested MachineBean. Each is exposed through plain getters and
 * setters, with no checks or conversion.
 */
package com.calderen.grassbusiness.bean;

/**
 * One profit-sharing income row. The amounts are in cents.
 */
public class UserCommissionsBean {
    /**
     * Cents as text, like total_amount, trade_amount and trade_commission_amount below: "250"
     * reads as 2.50. None of these amounts is derived from the others here.
     */
    private String count_commission_amount;
    private String created_at;
    /**
     * Kept as a String, so leading zeros in the machine number are not lost.
     */
    private String machine_number;
    private String total_amount;
    private String trade_amount;
    private String trade_commission_amount;
    private ActivateRewardBean.AgentPolicyBean agent_policy;
    /**
     * Null until set, so getMachine().getMachine_type() needs a null check on the machine first.
     */
    private MachineBean machine;

    public String getCount_commission_amount() {
        return count_commission_amount;
    }

    public void setCount_commission_amount(String count_commission_amount) {
        this.count_commission_amount = count_commission_amount;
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

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTrade_amount() {
        return trade_amount;
    }

    public void setTrade_amount(String trade_amount) {
        this.trade_amount = trade_amount;
    }

    public String getTrade_commission_amount() {
        return trade_commission_amount;
    }

    public void setTrade_commission_amount(String trade_commission_amount) {
        this.trade_commission_amount = trade_commission_amount;
    }

    public ActivateRewardBean.AgentPolicyBean getAgent_policy() {
        return agent_policy;
    }

    public void setAgent_policy(ActivateRewardBean.AgentPolicyBean agent_policy) {
        this.agent_policy = agent_policy;
    }

    public MachineBean getMachine() {
        return machine;
    }

    public void setMachine(MachineBean machine) {
        this.machine = machine;
    }

    /**
     * Static, so it can be created without a UserCommissionsBean instance; it holds only the
     * machine type.
     */
    public static class MachineBean {
        private String machine_type;

        public String getMachine_type() {
            return machine_type;
        }

        public void setMachine_type(String machine_type) {
            this.machine_type = machine_type;
        }
    }
}
