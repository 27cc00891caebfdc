/*
 * Binds the four views of GenerateShareActivity by id and clears them again. The one-argument
 * constructor searches the activity's window decor view. Each lookup goes through
 * Utils.findRequiredViewAsType with the field description it reports when a view is missing.
 * unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.calderen.grassbusiness.activities.team;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class GenerateShareActivity_ViewBinding implements Unbinder {
  private GenerateShareActivity target;

  public GenerateShareActivity_ViewBinding(GenerateShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GenerateShareActivity_ViewBinding(GenerateShareActivity target, View source) {
    this.target = target;

    target.title_name = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'title_name'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.dotLayout = Utils.findRequiredViewAsType(source, R.id.dotLayout, "field 'dotLayout'", LinearLayout.class);
    target.fb_gs_down = Utils.findRequiredViewAsType(source, R.id.fb_gs_down, "field 'fb_gs_down'", FilterButton.class);
  }

  @Override
  public void unbind() {
    GenerateShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected with the activity.
    target.title_name = null;
    target.viewPager = null;
    target.dotLayout = null;
    target.fb_gs_down = null;
  }
}
