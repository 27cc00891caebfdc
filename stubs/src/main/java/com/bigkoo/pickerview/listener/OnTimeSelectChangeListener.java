/*
 * Stand-in for OnTimeSelectChangeListener of Bigkoo's Android-PickerView 4.x
 * (com.contrarywind:Android-PickerView), which no package registry serves.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
