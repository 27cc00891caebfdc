/*
 * The Builder gathers a layout id, a size, an animation style, a view callback and the
 * outside-touch flag. create() then inflates the layout and wraps it in a PopupWindow with a
 * transparent background. It passes the inflated view to the callback so the caller can find child
 * views and set listeners before showing the window. setView must be called before create, because
 * layoutResId otherwise stays 0 and inflation fails.
 */
package com.calderen.grassbusiness.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout; the ViewInterface fills the inflated views.
 */
public class CommonPopupWindow extends PopupWindow {

    /** Called once from Builder.create() with the inflated layout and its id. */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    /**
     * Private, so instances come only from Builder.create.
     */
    private CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int animationStyle;
        private ViewInterface listener;
        private boolean outsideTouchable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        /** true: a touch outside (or the back key) closes the window. */
        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow window = new CommonPopupWindow(view, width, height);
            // 0 means no style was set, and the PopupWindow keeps its default animation.
            if (animationStyle != 0) {
                window.setAnimationStyle(animationStyle);
            }
            // PopupWindow handles outside touches and the back key through its background on older
            // platforms. A transparent drawable gives it one without covering the layout's own
            // background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(outsideTouchable);
            // Focusability follows the same flag. With true, the popup takes focus and receives
            // the back key. With false, it neither closes on back nor takes keyboard input.
            window.setFocusable(outsideTouchable);
            if (listener != null) {
                // Runs once the window exists and receives the same view the window shows.
                listener.getChildView(view, layoutResId);
            }
            return window;
        }
    }
}
