/*
 * Connects MyWalletActivity's five view fields to views in its layout and later clears them. The
 * constructor looks up each id in the source view, checks the view's type and assigns the field;
 * unbind sets the same fields back to null and may be called only once.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Given only the activity, the lookups search the window's decor view, which holds the whole
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another type; the quoted
    // string names the field in that error.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_project_right = Utils.findRequiredViewAsType(source, R.id.tv_project_right, "field 'tv_project_right'", TextView.class);
    target.rv_mw_list = Utils.findRequiredViewAsType(source, R.id.rv_mw_list, "field 'rv_mw_list'", RecyclerView.class);
    target.tv_mw_balance_total = Utils.findRequiredViewAsType(source, R.id.tv_mw_balance_total, "field 'tv_mw_balance_total'", TextView.class);
    target.tv_mw_balance_withdrawal = Utils.findRequiredViewAsType(source, R.id.tv_mw_balance_withdrawal, "field 'tv_mw_balance_withdrawal'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.tv_project_right = null;
    target.rv_mw_list = null;
    target.tv_mw_balance_total = null;
    target.tv_mw_balance_withdrawal = null;
  }
}
