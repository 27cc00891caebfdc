/*
 * Stand-in for FilterButton of the gdswlw Android library, which no package registry serves.
 * A plain clickable TextView.
 */
package com.gdswlw.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FilterButton extends TextView {

    public FilterButton(Context context) {
        super(context);
    }

    public FilterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
