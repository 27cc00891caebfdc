/*
 * A ValueAnimator turns startAngle from 0 to 360 once per second, without end. Each update redraws
 * a fixed 270° arc starting at that angle, so the gap in the ring appears to rotate. Nothing moves
 * until start() is called. After that, setVisible pauses and resumes the same animator.
 * onBoundsChange keeps the stroked oval inside the bounds.
 */
package com.calderen.grassbusiness.utils;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A spinning three-quarter ring, used as the loading indicator.
 */
public class CircularProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float borderWidth;
    /**
     * Shared by start, setVisible and the update listener. No code here cancels it, so after start
     * it runs until it is paused.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float startAngle;

    public CircularProgressDrawable(int color, float borderWidth) {
        this.borderWidth = borderWidth;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            startAngle = (float) animation.getAnimatedValue();
            // invalidateSelf makes the host redraw; without it the new angle would never reach the
            // screen.
            invalidateSelf();
        });
    }

    /** Starts spinning. */
    public void start() {
        animator.start();
    }

    /** Spinning pauses while the drawable is not shown (e.g. after its dialog closed). */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (visible) {
            animator.resume();
        } else {
            animator.pause();
        }
        return super.setVisible(visible, restart);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        float half = borderWidth / 2f;
        // The oval is inset by half the stroke so the stroke stays inside the bounds. Example:
        // bounds 0..100 with borderWidth 8 give an oval of 4..96, so the 8 px stroke reaches
        // exactly 0 and 100.
        oval.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawArc(oval, startAngle, 270f, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because most of the bounds stay undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
