/*
 * Plain holder for one withdrawal record: seven String fields with getters and setters. The
 * amounts, the fee rate, the times and the code values are all kept as received text.
 */
package com.calderen.grassbusiness.bean;

/**
 * One withdrawal record. amount and fee are in cents, tax_point a fraction;
 * state "0", "1", "2" and income_type are codes shown as labels.
 */
public class WithdrawalRecordBean {
    private String amount;
    private String fee;
    /**
     * A fraction as text, such as "0.06" for 6 percent, so it must be parsed before any
     * arithmetic.
     */
    private String tax_point;
    private String created_at;
    private String handle_time;
    private String income_type;
    /**
     * Compared as a string code, so a null or unknown state matches none of "0", "1" and "2".
     */
    private String state;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTax_point() {
        return tax_point;
    }

    public void setTax_point(String tax_point) {
        this.tax_point = tax_point;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getHandle_time() {
        return handle_time;
    }

    public void setHandle_time(String handle_time) {
        this.handle_time = handle_time;
    }

    public String getIncome_type() {
        return income_type;
    }

    public void setIncome_type(String income_type) {
        this.income_type = income_type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
