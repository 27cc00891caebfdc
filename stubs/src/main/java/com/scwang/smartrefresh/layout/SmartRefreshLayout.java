/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no
 * package registry serves. It is the served 2.x kernel (io.github.scwang90:refresh-layout-kernel)
 * under the 1.x name, taking 1.x listeners. The kernel opens no refresh or load-more without a
 * header and footer, and the 1.x library brought default ones, so plain text ones are registered
 * as the kernel's defaults.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout
        implements com.scwang.smartrefresh.layout.api.RefreshLayout {

    static {
        setDefaultRefreshHeaderCreator((context, layout) -> new Header(context));
        setDefaultRefreshFooterCreator((context, layout) -> new Footer(context));
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Both callbacks receive this layout. */
    public com.scwang.smartrefresh.layout.api.RefreshLayout setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }

            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    /** One centred line of text: the idle hint, or the busy one while open. */
    private static class StateText extends SimpleComponent {

        private final TextView text;
        private final String idle;
        private final String busy;

        StateText(Context context, String idle, String busy) {
            super(context, null, 0);
            this.idle = idle;
            this.busy = busy;
            text = new TextView(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            text.setPadding(0, padding, 0, padding);
            text.setText(idle);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(text, params);
        }

        @Override
        public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                                   RefreshState oldState, RefreshState newState) {
            text.setText(newState.isOpening ? busy : idle);
        }
    }

    private static class Header extends StateText implements RefreshHeader {

        Header(Context context) {
            super(context, "下拉刷新", "正在刷新…");
        }
    }

    private static class Footer extends StateText implements RefreshFooter {

        Footer(Context context) {
            super(context, "上拉加载更多", "正在加载…");
        }
    }
}
