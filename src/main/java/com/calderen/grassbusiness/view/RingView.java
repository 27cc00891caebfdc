package com.calderen.grassbusiness.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring split into coloured arcs, one per value, each as long as the value's share of the total.
 */
public class RingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float[] values = new float[0];
    private int[] colors = new int[0];
    /** 0..1, how much of the ring is drawn. */
    private float progress = 1f;

    public RingView(Context context) {
        super(context);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The numbers (as text) whose shares make the arcs, in drawing order from 12 o'clock. */
    public void setAnglesData(String[] data) {
        values = new float[data.length];
        for (int i = 0; i < data.length; i++) {
            values[i] = Float.parseFloat(data[i]);
        }
        invalidate();
    }

    /** Colour resource ids, one per value. */
    public void initPaint(int[] colorResIds) {
        colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = getResources().getColor(colorResIds[i]);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10 * getResources().getDisplayMetrics().density);
        invalidate();
    }

    /** Grows the arcs from nothing to full length in one second. */
    public void showViewWithAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (float v : values) {
            total += v;
        }
        if (total <= 0) {
            return;
        }
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        float start = -90f;
        for (int i = 0; i < values.length && i < colors.length; i++) {
            float sweep = 360f * values[i] / total * progress;
            paint.setColor(colors[i]);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
