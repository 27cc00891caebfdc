/*
 * Groups eleven string values about wallets, a bank card, a tax point and money amounts into one
 * serializable holder. Each value has a plain getter and setter, with no checks and nothing
 * derived from the other values. The fields have package access, so other classes in this package
 * can read or write them without going through the accessors.
 */
package com.calderen.grassbusiness.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and
 * adding, removing or retyping a field stops earlier serialized forms from being read back.
 */
public class GetWithdrawalBean  implements Serializable {

    String walletAll;
    String walletAct;
    String walletProfit;
    String bankCard;
    String name;
    String bankBranch;
    String taxPoint;


    public String getWalletAll() {
        return walletAll;
    }

    public void setWalletAll(String walletAll) {
        this.walletAll = walletAll;
    }

    public String getWalletAct() {
        return walletAct;
    }

    public void setWalletAct(String walletAct) {
        this.walletAct = walletAct;
    }

    public String getWalletProfit() {
        return walletProfit;
    }

    public void setWalletProfit(String walletProfit) {
        this.walletProfit = walletProfit;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getTaxPoint() {
        return taxPoint;
    }

    public void setTaxPoint(String taxPoint) {
        this.taxPoint = taxPoint;
    }

    public String getTx_money() {
        return tx_money;
    }

    public void setTx_money(String tx_money) {
        this.tx_money = tx_money;
    }

    public String getTax_money() {
        return tax_money;
    }

    public void setTax_money(String tax_money) {
        this.tax_money = tax_money;
    }

    public String getAccount_money() {
        return account_money;
    }

    public void setAccount_money(String account_money) {
        this.account_money = account_money;
    }

    public String getAccpunt_card() {
        return accpunt_card;
    }

    public void setAccpunt_card(String accpunt_card) {
        this.accpunt_card = accpunt_card;
    }

    /**
     * These four fields are declared after the accessors that use them, which Java allows. None of
     * them is computed from the wallet or tax fields above.
     */
    String tx_money;
    String tax_money;
    String account_money;
    String accpunt_card;
}
