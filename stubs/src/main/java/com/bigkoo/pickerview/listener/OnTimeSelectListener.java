/*
 * Stand-in for OnTimeSelectListener of Bigkoo's Android-PickerView 4.x
 * (com.contrarywind:Android-PickerView), which no package registry serves.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
