package com.calderen.grassbusiness.interfaces;

public interface RewardPolicyScreenInterface {

     /**
      * Returns the chosen policy's id, reward type id, reward name and policy name as raw strings.
      */
     void OnClickBack(String policyId, String rewardTypeId, String rewardName, String policyName);
}
