/*
 * On ACTION_DOWN, the touched row (a ViewGroup with more than one child) is remembered along with
 * the width of its last child, and any other open row is snapped shut. A move past the touch slop
 * that is more horizontal than vertical sets sliding. onTouchEvent then scrolls the row's content
 * by the finger delta, clamped to 0..menuWidth. On lift or cancel, the Scroller animates the row
 * fully open or fully closed, and computeScroll applies each frame. row, menuWidth, the down
 * coordinates and sliding are state shared by all these methods.
 */
package com.calderen.grassbusiness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows slide left to reveal their last child (the delete view). A row item
 * must be a horizontal ViewGroup whose last child lies beyond its right edge.
 */
public class SlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    private final Scroller scroller;
    /** The row being slid or left open. */
    private ViewGroup row;
    private int menuWidth;
    private float downX, downY, lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = e.getX();
            downY = e.getY();
            View touched = findChildViewUnder(downX, downY);
            // Touching another row or empty space closes the open row. Touching the same row keeps
            // its offset so it can be dragged shut.
            if (row != null && row != touched) {
                closeMenu();
            }
            // Cleared first, so a touch on a view with one child or none leaves nothing to slide.
            row = null;
            if (touched instanceof ViewGroup && ((ViewGroup) touched).getChildCount() > 1) {
                row = (ViewGroup) touched;
                menuWidth = row.getChildAt(row.getChildCount() - 1).getWidth();
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && startsSliding(e)) {
            // Returning true takes the gesture from the child, which receives ACTION_CANCEL; the
            // remaining events arrive in onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Checked here as well because, when no child handled ACTION_DOWN, later events come
        // straight to onTouchEvent without passing through the intercept.
        if (!sliding && e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startsSliding(e);
        }
        if (!sliding) {
            return super.onTouchEvent(e);
        }
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX and reveals more of the menu. Example:
                // scrollX 40, lastX 300 and x 280 give a target of 60, which is then kept within
                // 0..menuWidth.
                int target = (int) (row.getScrollX() + lastX - x);
                row.scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int from = row.getScrollX();
                // Snaps to the nearer end: with menuWidth 200, a release at 101 opens fully and a
                // release at 100 closes.
                int to = from > menuWidth / 2 ? menuWidth : 0;
                // A 200 ms animation; the invalidate below is what starts computeScroll applying
                // it.
                scroller.startScroll(from, 0, to - from, 0, 200);
                invalidate();
                sliding = false;
                break;
        }
        return true;
    }

    /** A mostly horizontal move past the touch slop on a row starts sliding it. */
    private boolean startsSliding(MotionEvent e) {
        float dx = Math.abs(e.getX() - downX);
        if (row != null && dx > touchSlop && dx > Math.abs(e.getY() - downY)) {
            sliding = true;
            lastX = e.getX();
        }
        return sliding;
    }

    @Override
    public void computeScroll() {
        // Runs on each redraw. While the scroller is active it moves the row and requests another
        // frame.
        if (row != null && scroller.computeScrollOffset()) {
            row.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /** Closes the open row at once. */
    public void closeMenu() {
        // The running snap is stopped first; otherwise computeScroll would keep moving the row
        // after it is reset to 0.
        scroller.abortAnimation();
        if (row != null) {
            row.scrollTo(0, 0);
        }
    }
}
