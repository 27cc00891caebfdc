package com.calderen.grassbusiness.interfaces;

/**
 * Callback that returns the chosen policy's id, the machine-number filters and the policy's name as raw strings.
 */
public interface MachineScreenPolicyInterface {

    public void OnClickBack(String policyId, String snFront, String snBegin, String snEnd, String policyName);
}
