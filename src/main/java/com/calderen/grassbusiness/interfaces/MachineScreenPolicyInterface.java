package com.calderen.grassbusiness.interfaces;

/**
 * Callback that returns the chosen dates and money filters as raw strings.
 */
public interface MachineScreenPolicyInterface {

    public void OnClickBack(String startDate, String endDate, String money, String moneyUp, String moneyDown);
}
