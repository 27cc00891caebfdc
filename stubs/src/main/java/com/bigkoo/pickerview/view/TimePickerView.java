/*
 * Stand-in for TimePickerView of Bigkoo's Android-PickerView 4.x
 * (com.contrarywind:Android-PickerView), which no package registry serves. Instead of wheels, a
 * dialog holds the caller's custom layout above a plain android.widget.DatePicker.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {

    private final Dialog dialog;
    private final DatePicker datePicker;

    /** Inflates the custom layout, hands it to the CustomListener and sets up the date picker. */
    public TimePickerView(final PickerOptions options) {
        Context context = options.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        View custom = LayoutInflater.from(context).inflate(options.layoutRes, content, false);
        options.customListener.customLayout(custom);
        content.addView(custom);

        datePicker = new DatePicker(context);
        datePicker.setMinDate(options.startDate.getTimeInMillis());
        datePicker.setMaxDate(options.endDate.getTimeInMillis());
        final Calendar date = (Calendar) options.date.clone();
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        date.set(year, monthOfYear, dayOfMonth);
                        options.timeSelectChangeListener.onTimeSelectChanged(date.getTime());
                    }
                });
        content.addView(datePicker);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
    }

    /** Moves the built picker to the given date. */
    public void setDate(Calendar date) {
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
