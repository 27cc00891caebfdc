/*
 * Binds the title view of TeamShareActivity by id and clears that reference on unbind.
 */
package com.calderen.grassbusiness.activities.profit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;

public class TeamShareActivity_ViewBinding implements Unbinder {
  private TeamShareActivity target;

  public TeamShareActivity_ViewBinding(TeamShareActivity target) {
    // Views are looked up from the window's decor view when no source view is passed.
    this(target, target.getWindow().getDecorView());
  }

  public TeamShareActivity_ViewBinding(TeamShareActivity target, View source) {
    this.target = target;

    // Throws if the title view is missing or not a TextView.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw instead of running again.
    this.target = null;

    target.tv_project_title = null;
  }
}
