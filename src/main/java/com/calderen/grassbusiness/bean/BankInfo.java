package com.calderen.grassbusiness.bean;

/**
 * Finds the issuing bank of a card number from a local table of card-number prefixes (BIN).
 */
public class BankInfo {

    /**
     * One row per bank: the bank name, then its six-digit prefixes.
     */
    private static final String[][] BANKS = {
            {"中国工商银行", "622202", "622208", "621226", "621225", "620200", "955880"},
            {"中国农业银行", "622848", "622845", "622846", "622849", "622841"},
            {"中国银行", "621661", "621663", "601382", "456351", "621785"},
            {"中国建设银行", "621700", "622700", "436742", "622280", "621284"},
            {"交通银行", "622260", "622262", "601428", "405512"},
            {"招商银行", "622588", "622580", "621483", "621485", "410062"},
            {"中国邮政储蓄银行", "621799", "622188", "621098", "620062"},
            {"中信银行", "622690", "622691", "433670", "968807"},
            {"中国光大银行", "622660", "622661", "622662", "622666"},
            {"中国民生银行", "622622", "622615", "622617", "415599"},
            {"上海浦东发展银行", "622521", "622522", "622523", "621792"},
            {"兴业银行", "622909", "622908", "438588"},
            {"平安银行", "622155", "622156", "621626", "622298"},
            {"华夏银行", "622630", "622631", "622632"},
            {"广发银行", "622568", "621462"},
    };

    /**
     * Returns the bank name for the card number, or "" when no prefix of the table matches.
     */
    public static String getBankName(String cardNumber) {
        for (String[] bank : BANKS) {
            for (int i = 1; i < bank.length; i++) {
                if (cardNumber.startsWith(bank[i])) {
                    return bank[0];
                }
            }
        }
        return "";
    }
}
