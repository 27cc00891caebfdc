/*
 * Fills MessageDetailsActivity's four text-view fields by id lookup under a root view, and sets
 * them back to null on unbind. The one-argument constructor uses the decor view, so the layout
 * must already be inflated.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;

public class MessageDetailsActivity_ViewBinding implements Unbinder {
    private MessageDetailsActivity target;

    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not a TextView.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.tv_md_title = Utils.findRequiredViewAsType(source, R.id.tv_md_title, "field 'tv_md_title'", TextView.class);
        target.tv_md_date = Utils.findRequiredViewAsType(source, R.id.tv_md_date, "field 'tv_md_date'", TextView.class);
        target.tv_md_content = Utils.findRequiredViewAsType(source, R.id.tv_md_content, "field 'tv_md_content'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageDetailsActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the activity's references to its views.
        target.tv_project_title = null;
        target.tv_md_title = null;
        target.tv_md_date = null;
        target.tv_md_content = null;
    }
}
