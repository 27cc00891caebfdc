/*
 * Fills CheckLogisticsActivity's six view fields by looking each id up under a root view, and sets
 * them back to null on unbind. The one-argument constructor uses the window's decor view as the
 * root, so the content view must already be set.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class CheckLogisticsActivity_ViewBinding implements Unbinder {
    private CheckLogisticsActivity target;

    /**
     * Delegates with the decor view, which contains the whole inflated layout.
     */
    public CheckLogisticsActivity_ViewBinding(CheckLogisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CheckLogisticsActivity_ViewBinding(CheckLogisticsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, and the quoted
        // field name appears in that error.
        target.iv_project_back = Utils.findRequiredViewAsType(source, R.id.iv_project_back, "field 'iv_project_back'", ImageView.class);
        target.tv_ce_express_name = Utils.findRequiredViewAsType(source, R.id.tv_ce_express_name, "field 'tv_ce_express_name'", TextView.class);
        target.wb_ce_webview = Utils.findRequiredViewAsType(source, R.id.wb_ce_webview, "field 'wb_ce_webview'", WebView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'title'", TextView.class);
        target.pb_ce_progressBar = Utils.findRequiredViewAsType(source, R.id.pb_ce_progressBar, "field 'pb_ce_progressBar'", ProgressBar.class);
        target.fb_ce_copy = Utils.findRequiredViewAsType(source, R.id.fb_ce_copy, "field 'fb_ce_copy'", FilterButton.class);
    }

    @Override
    public void unbind() {
        CheckLogisticsActivity target = this.target;
        // A second unbind fails here, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding on to its views.
        target.iv_project_back = null;
        target.tv_ce_express_name = null;
        target.wb_ce_webview = null;
        target.title = null;
        target.pb_ce_progressBar = null;
        target.fb_ce_copy = null;
    }
}
