/*
 * Holds one wallet record as seven strings: an id, a name, four amount fields and a balance. Each
 * is set and returned unchanged, with no arithmetic done in the class.
 */
package com.calderen.grassbusiness.bean;

public class WalletBean {
    private String id;
    private String name;
    private String commission_amount; // 佣金钱包
    /**
     * Like the other amounts, this is plain text and must be parsed before any arithmetic, where
     * null or non-numeric content would fail.
     */
    private String bonus_amount;
    private String free_capitals_amount; // 可提现金额
    private String lock_capitals_amount; // 保证金
    /**
     * Stored on its own and not computed from the amount fields above, so it can disagree with
     * them if they are set separately.
     */
    private String balance;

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

    public String getCommission_amount() {
        return commission_amount;
    }

    public void setCommission_amount(String commission_amount) {
        this.commission_amount = commission_amount;
    }

    public String getBonus_amount() {
        return bonus_amount;
    }

    public void setBonus_amount(String bonus_amount) {
        this.bonus_amount = bonus_amount;
    }

    public String getFree_capitals_amount() {
        return free_capitals_amount;
    }

    public void setFree_capitals_amount(String free_capitals_amount) {
        this.free_capitals_amount = free_capitals_amount;
    }

    public String getLock_capitals_amount() {
        return lock_capitals_amount;
    }

    public void setLock_capitals_amount(String lock_capitals_amount) {
        this.lock_capitals_amount = lock_capitals_amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
