/*
 * Plain holder for one member's performance totals: four String fields with getters and setters
 * and no conversion, so any sum or comparison needs the caller to parse them first.
 */
package com.calderen.grassbusiness.bean;

/**
 * One member's performance row. trade_amount_total is in cents.
 */
public class PerformanceManagementBean {
    private String name;
    private String machine_count_total;
    /**
     * Cents as text, e.g. "250000" is 2500.00 after dividing by 100; the two counts beside it are
     * whole numbers kept as text.
     */
    private String trade_amount_total;
    private String trade_count_total;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMachine_count_total() {
        return machine_count_total;
    }

    public void setMachine_count_total(String machine_count_total) {
        this.machine_count_total = machine_count_total;
    }

    public String getTrade_amount_total() {
        return trade_amount_total;
    }

    public void setTrade_amount_total(String trade_amount_total) {
        this.trade_amount_total = trade_amount_total;
    }

    public String getTrade_count_total() {
        return trade_count_total;
    }

    public void setTrade_count_total(String trade_count_total) {
        this.trade_count_total = trade_count_total;
    }
}
