package com.calderen.grassbusiness.interfaces;

public interface RewardPolicyScreenInterface {

     /**
      * Returns the chosen date range and money bounds as raw strings.
      */
     void OnClickBack(String startDate, String endDate, String moneyUp, String moneyDown);
}
