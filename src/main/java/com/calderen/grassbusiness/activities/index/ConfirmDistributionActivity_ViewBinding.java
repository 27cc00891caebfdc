/*
 * Binds the six views of the distribution-confirm screen into fields of a
 * ConfirmDistributionActivity and sets them to null on unbind. The one-argument constructor
 * searches the activity window's decor view, while the two-argument one searches any given source
 * view. Each lookup requires a view with the named id and type.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class ConfirmDistributionActivity_ViewBinding implements Unbinder {
    private ConfirmDistributionActivity target;

    public ConfirmDistributionActivity_ViewBinding(ConfirmDistributionActivity target) {
        // Passes the decor view on, so that lookups cover the whole window, both the content and
        // its framing.
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmDistributionActivity_ViewBinding(ConfirmDistributionActivity target, View source) {
        this.target = target;

        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.tv_cd_name = Utils.findRequiredViewAsType(source, R.id.tv_cd_name, "field 'tv_cd_name'", TextView.class);
        target.tv_cd_num = Utils.findRequiredViewAsType(source, R.id.tv_cd_num, "field 'tv_cd_num'", TextView.class);
        target.tv_cd_policy = Utils.findRequiredViewAsType(source, R.id.tv_cd_policy, "field 'tv_cd_policy'", TextView.class);
        target.rv_cd_list = Utils.findRequiredViewAsType(source, R.id.rv_cd_list, "field 'rv_cd_list'", RecyclerView.class);
        target.fb_cd_confirm = Utils.findRequiredViewAsType(source, R.id.fb_cd_confirm, "field 'fb_cd_confirm'", FilterButton.class);
    }

    @Override
    public void unbind() {
        ConfirmDistributionActivity target = this.target;
        // Clearing this.target first means unbind can run only once; a repeat call throws instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_project_title = null;
        target.tv_cd_name = null;
        target.tv_cd_num = null;
        target.tv_cd_policy = null;
        target.rv_cd_list = null;
        target.fb_cd_confirm = null;
    }
}
