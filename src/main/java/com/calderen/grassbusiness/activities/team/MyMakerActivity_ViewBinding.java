/*
 * Connects MyMakerActivity's nine view fields to the views of its layout and later disconnects
 * them. Each lookup takes an id under a root view, checks the view's class and stores it in the
 * matching activity field. unbind() forgets the activity first and then nulls the same fields, so
 * a binding can be cleared only once.
 */
package com.calderen.grassbusiness.activities.team;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.CircleImageView;
import com.calderen.grassbusiness.R;

public class MyMakerActivity_ViewBinding implements Unbinder {
  private MyMakerActivity target;

  public MyMakerActivity_ViewBinding(MyMakerActivity target) {
    // Without an explicit root, the window's decor view is searched, which holds the views only
    // after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MyMakerActivity_ViewBinding(MyMakerActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the quoted field name,
    // so every field listed here must exist in the layout with this type.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.civ_mm_head = Utils.findRequiredViewAsType(source, R.id.civ_mm_head, "field 'civ_mm_head'", CircleImageView.class);
    target.tv_mm_username = Utils.findRequiredViewAsType(source, R.id.tv_mm_username, "field 'tv_mm_username'", TextView.class);
    target.tv_mm_level_name = Utils.findRequiredViewAsType(source, R.id.tv_mm_level_name, "field 'tv_mm_level_name'", TextView.class);
    target.tv_mm_people_total = Utils.findRequiredViewAsType(source, R.id.tv_mm_people_total, "field 'tv_mm_people_total'", TextView.class);
    target.tv_mm_people_today = Utils.findRequiredViewAsType(source, R.id.tv_mm_people_today, "field 'tv_mm_people_today'", TextView.class);
    target.tv_mm_people_month = Utils.findRequiredViewAsType(source, R.id.tv_mm_people_month, "field 'tv_mm_people_month'", TextView.class);
    target.rv_mm_maker = Utils.findRequiredViewAsType(source, R.id.rv_mm_maker, "field 'rv_mm_maker'", RecyclerView.class);
    target.tv_em_policy_list = Utils.findRequiredViewAsType(source, R.id.tv_em_policy_list, "field 'tv_em_policy_list'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMakerActivity target = this.target;
    // Clearing target before the fields makes a second unbind() fail here rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.civ_mm_head = null;
    target.tv_mm_username = null;
    target.tv_mm_level_name = null;
    target.tv_mm_people_total = null;
    target.tv_mm_people_today = null;
    target.tv_mm_people_month = null;
    target.rv_mm_maker = null;
    target.tv_em_policy_list = null;
  }
}
