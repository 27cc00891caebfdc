/*
 * Fills MessageNotificationActivity's six view fields by looking each id up under a root view, and
 * sets them back to null on unbind. The one-argument constructor uses the window's decor view as
 * the root, so it needs the layout to be set first. The declared types must match the views in the
 * layout.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageNotificationActivity_ViewBinding implements Unbinder {
    private MessageNotificationActivity target;

    public MessageNotificationActivity_ViewBinding(MessageNotificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageNotificationActivity_ViewBinding(MessageNotificationActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, and the quoted
        // field name appears in the error.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.ctl_mn_title = Utils.findRequiredViewAsType(source, R.id.ctl_mn_title, "field 'ctl_mn_title'", CommonTabLayout.class);
        target.srl_mn_list = Utils.findRequiredViewAsType(source, R.id.srl_mn_list, "field 'srl_mn_list'", SmartRefreshLayout.class);
        target.rv_mn_list = Utils.findRequiredViewAsType(source, R.id.rv_mn_list, "field 'rv_mn_list'", RecyclerView.class);
        target.tv_ml_read = Utils.findRequiredViewAsType(source, R.id.tv_ml_read, "field 'tv_ml_read'", TextView.class);
        target.load_noting_iv = Utils.findRequiredViewAsType(source, R.id.load_noting_iv, "field 'load_noting_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        MessageNotificationActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding on to its views.
        target.tv_project_title = null;
        target.ctl_mn_title = null;
        target.srl_mn_list = null;
        target.rv_mn_list = null;
        target.tv_ml_read = null;
        target.load_noting_iv = null;
    }
}
