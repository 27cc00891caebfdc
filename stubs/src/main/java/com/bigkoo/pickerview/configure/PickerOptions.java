/*
 * Stand-in for PickerOptions of Bigkoo's Android-PickerView 4.x
 * (com.contrarywind:Android-PickerView), which no package registry serves. What the builders
 * collect and the picker views read.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    /** Kept only: the library calls it from returnData(), which has no counterpart here. */
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int layoutRes;
    public CustomListener customListener;
    public String titleText;
    // The options picker applies these two on SDK 29+, the time picker's DatePicker neither.
    /** Text size in sp. */
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2a2a2a;
    // Kept only: the plain framework pickers have no wheels to apply them to.
    public int dividerColor = 0xFFd5d5d5;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = new String[6];
    public float lineSpacingMultiplier = 1.6f;
    public int[] textXOffsets = new int[6];
    public boolean centerLabel = true;
}
