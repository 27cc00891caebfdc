/*
 * A ViewPager with a flag that, when false, makes both touch hooks return false without running
 * the ViewPager logic. Drags then never turn pages and touches stay with the children, while
 * setCurrentItem works unchanged.
 */
package com.calderen.grassbusiness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose finger swiping can be switched off; setCurrentItem still works.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** false turns swiping off. */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips the superclass entirely when disabled, so it never starts
        // tracking a drag.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
