/*
 * Butter Knife binder for TerminalQueryActivity. It looks up each view by its id inside a source
 * view and assigns it to the activity's matching field. unbind nulls those fields again and can
 * run only once per binder.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Describe: 终端查询
 */
public class TerminalQueryActivity_ViewBinding implements Unbinder {

    private TerminalQueryActivity target;

    public TerminalQueryActivity_ViewBinding(TerminalQueryActivity target) {
        // With no source given, lookups run against the activity window's decor view, which covers
        // the whole content tree.
        this(target, target.getWindow().getDecorView());
    }

    public TerminalQueryActivity_ViewBinding(TerminalQueryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted field name is used in that error message.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.et_tq_input = Utils.findRequiredViewAsType(source, R.id.et_tq_input, "field 'et_tq_input'", EditText.class);
        target.tv_tq_search = Utils.findRequiredViewAsType(source, R.id.tv_tq_search, "field 'tv_tq_search'", TextView.class);

        target.srl_tq_list = Utils.findRequiredViewAsType(source, R.id.srl_tq_list, "field 'srl_tq_list'", SmartRefreshLayout.class);
        target.rv_tq_list = Utils.findRequiredViewAsType(source, R.id.rv_tq_list, "field 'rv_tq_list'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        TerminalQueryActivity target = this.target;
        // A second unbind fails here because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding these views after unbinding.
        target.tv_project_title = null;
        target.et_tq_input = null;
        target.tv_tq_search = null;
        target.srl_tq_list = null;
        target.rv_tq_list = null;
    }
}
