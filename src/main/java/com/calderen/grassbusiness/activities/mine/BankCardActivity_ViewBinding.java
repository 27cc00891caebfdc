/*
 * Connects BankCardActivity's six view fields to views in a layout by resource ID, and sets them
 * to null on unbind.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  public BankCardActivity_ViewBinding(BankCardActivity target) {
    // The activity's decor view is the root under which every ID is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public BankCardActivity_ViewBinding(BankCardActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the view is missing or has another type, and the
    // field name appears in that message.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_dc_card_name = Utils.findRequiredViewAsType(source, R.id.tv_dc_card_name, "field 'tv_dc_card_name'", TextView.class);
    target.tv_dc_card_number = Utils.findRequiredViewAsType(source, R.id.tv_dc_card_number, "field 'tv_dc_card_number'", TextView.class);
    target.fb_bc_add_card = Utils.findRequiredViewAsType(source, R.id.fb_bc_add_card, "field 'fb_bc_add_card'", FilterButton.class);
    target.iv_bank_edit_card = Utils.findRequiredViewAsType(source, R.id.iv_bank_edit_card, "field 'iv_bank_edit_card'", ImageView.class);
    target.ll_bank_gg = Utils.findRequiredViewAsType(source, R.id.ll_bank_gg, "field 'll_bank_gg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BankCardActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any use of these fields in BankCardActivity will throw NullPointerException.
    target.tv_project_title = null;
    target.tv_dc_card_name = null;
    target.tv_dc_card_number = null;
    target.fb_bc_add_card = null;
    target.iv_bank_edit_card = null;
    target.ll_bank_gg = null;
  }
}
