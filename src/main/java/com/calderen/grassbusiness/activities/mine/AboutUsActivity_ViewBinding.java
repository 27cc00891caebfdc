/*
 * ButterKnife binding for AboutUsActivity. The constructor finds three TextViews by id in the
 * source view and writes them into the activity's fields. unbind() clears those fields and drops
 * its own reference to the activity.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // When no source view is given, lookups start from the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_au_name = Utils.findRequiredViewAsType(source, R.id.tv_au_name, "field 'tv_au_name'", TextView.class);
    target.tv_au_version = Utils.findRequiredViewAsType(source, R.id.tv_au_version, "field 'tv_au_version'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind() throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.tv_au_name = null;
    target.tv_au_version = null;
  }
}
