/*
 * Stand-in for OptionsPickerView of Bigkoo's Android-PickerView 4.x
 * (com.contrarywind:Android-PickerView), which no package registry serves. Instead of wheels, a
 * dialog holds a title, three linked android.widget.NumberPicker columns and a 确定 button. An
 * item shows its getPickerViewText() if it has that method, else its toString().
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> {

    private final Dialog dialog;
    private final NumberPicker[] columns = new NumberPicker[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(final PickerOptions options) {
        Context context = options.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(context);
        title.setText(options.titleText);
        title.setGravity(Gravity.CENTER);
        content.addView(title);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            columns[i] = new NumberPicker(context);
            columns[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Unlike the library, which sizes and colours its wheels at any API level, this
            // applies the size and colour to whole columns, and only from API 29, where
            // NumberPicker has setTextColor and setTextSize.
            if (Build.VERSION.SDK_INT >= 29) {
                columns[i].setTextColor(options.textColorCenter);
                columns[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        options.textSizeContent, context.getResources().getDisplayMetrics()));
            }
            row.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        columns[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(1);
            }
        });
        columns[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(2);
            }
        });
        content.addView(row);

        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                options.optionsSelectListener.onOptionsSelect(columns[0].getValue(), columns[1].getValue(),
                        columns[2].getValue(), v);
                dialog.dismiss();
            }
        });
        content.addView(submit);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
    }

    /** The three levels: options2Items.get(i) and options3Items.get(i) belong to item i. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(0);
    }

    public void show() {
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Refills column {@code from} and those below it for the selections above, each at its first item. */
    private void fill(int from) {
        for (int i = from; i < 3; i++) {
            int p1 = columns[0].getValue();
            // All three levels must be given here. The library shows fewer columns when
            // options2Items or options3Items is null, but in the stub a null list fails on get.
            List<?> items = i == 0 ? options1Items
                    : i == 1 ? options2Items.get(p1) : options3Items.get(p1).get(columns[1].getValue());
            String[] texts = {""};
            if (!items.isEmpty()) {
                texts = new String[items.size()];
                for (int j = 0; j < texts.length; j++) {
                    texts[j] = textOf(items.get(j));
                }
            }
            NumberPicker column = columns[i];
            column.setDisplayedValues(null);
            column.setValue(0);
            column.setMaxValue(texts.length - 1);
            column.setDisplayedValues(texts);
        }
    }

    private static String textOf(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }
}
