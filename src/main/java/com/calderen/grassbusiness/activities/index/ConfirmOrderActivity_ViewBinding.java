/*
 * Looks up the views of a ConfirmOrderActivity screen by resource id, stores them in the
 * activity's fields, and clears those fields again on unbind. One constructor searches the
 * window's decor view, and the other searches any given root view. The target field is the shared
 * state: it is set on construction and nulled by unbind, so unbind works exactly once per binding.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null here means the bindings were already cleared.
   */
  private ConfirmOrderActivity target;

  /**
   * The decor view covers the whole window, so the activity's content view must be set before this
   * runs, or the required lookups below will not find their views.
   */
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. ButterKnife's Utils throws if an id is absent under source or has a
   * different type, and the quoted field name goes into that error message.
   */
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_co_consignee = Utils.findRequiredViewAsType(source, R.id.tv_co_consignee, "field 'tv_co_consignee'", TextView.class);
    target.tv_co_phone = Utils.findRequiredViewAsType(source, R.id.tv_co_phone, "field 'tv_co_phone'", TextView.class);
    target.tv_co_address = Utils.findRequiredViewAsType(source, R.id.tv_co_address, "field 'tv_co_address'", TextView.class);
    target.tv_co_default_state = Utils.findRequiredViewAsType(source, R.id.tv_co_default_state, "field 'tv_co_default_state'", TextView.class);
    target.tv_co_freight = Utils.findRequiredViewAsType(source, R.id.tv_co_freight, "field 'tv_co_freight'", TextView.class);
    target.tv_co_capitals_amount = Utils.findRequiredViewAsType(source, R.id.tv_co_capitals_amount, "field 'tv_co_capitals_amount'", TextView.class);
    target.iv_co_product_img = Utils.findRequiredViewAsType(source, R.id.iv_co_product_img, "field 'iv_co_product_img'", ImageView.class);
    target.tv_co_product_name = Utils.findRequiredViewAsType(source, R.id.tv_co_product_name, "field 'tv_co_product_name'", TextView.class);
    target.tv_co_product_price = Utils.findRequiredViewAsType(source, R.id.tv_co_product_price, "field 'tv_co_product_price'", TextView.class);
    target.tv_co_amount_due = Utils.findRequiredViewAsType(source, R.id.tv_co_amount_due, "field 'tv_co_amount_due'", TextView.class);
    target.cb_co_deduction = Utils.findRequiredViewAsType(source, R.id.cb_co_deduction, "field 'cb_co_deduction'", CheckBox.class);
    target.tv_co_reduce = Utils.findRequiredViewAsType(source, R.id.tv_co_reduce, "field 'tv_co_reduce'", TextView.class);
    target.tv_co_num = Utils.findRequiredViewAsType(source, R.id.tv_co_num, "field 'tv_co_num'", TextView.class);
    target.tv_co_add = Utils.findRequiredViewAsType(source, R.id.tv_co_add, "field 'tv_co_add'", TextView.class);
    target.tv_co_amount_actually_paid = Utils.findRequiredViewAsType(source, R.id.tv_co_amount_actually_paid, "field 'tv_co_amount_actually_paid'", TextView.class);
    target.rl_co_address = Utils.findRequiredViewAsType(source, R.id.rl_co_address, "field 'rl_co_address'", RelativeLayout.class);
    target.fb_co_confirm_order = Utils.findRequiredViewAsType(source, R.id.fb_co_confirm_order, "field 'fb_co_confirm_order'", FilterButton.class);
    target.cb_co_xieyi = Utils.findRequiredViewAsType(source, R.id.cb_co_xieyi, "field 'cb_co_xieyi'", CheckBox.class);
    target.ll_co_machine_type = Utils.findRequiredViewAsType(source, R.id.ll_co_machine_type, "field 'll_co_machine_type'", LinearLayout.class);
    // This lookup has no type check, so v_co_line accepts any View at that id.
    target.v_co_line = Utils.findRequiredView(source, R.id.v_co_line, "field 'v_co_line'");
    target.rv_co_machine_type_list = Utils.findRequiredViewAsType(source, R.id.rv_co_machine_type_list, "field 'rv_co_machine_type_list'", RecyclerView.class);
  }

  /**
   * Repeats each constructor assignment in reverse, so a field added above needs a matching null
   * here.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared. A
    // second call therefore fails on the null check instead of quietly clearing again.
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the old view tree, so those
    // fields must not be read after unbind.
    target.tv_project_title = null;
    target.tv_co_consignee = null;
    target.tv_co_phone = null;
    target.tv_co_address = null;
    target.tv_co_default_state = null;
    target.tv_co_freight = null;
    target.tv_co_capitals_amount = null;
    target.iv_co_product_img = null;
    target.tv_co_product_name = null;
    target.tv_co_product_price = null;
    target.tv_co_amount_due = null;
    target.cb_co_deduction = null;
    target.tv_co_reduce = null;
    target.tv_co_num = null;
    target.tv_co_add = null;
    target.tv_co_amount_actually_paid = null;
    target.rl_co_address = null;
    target.fb_co_confirm_order = null;
    target.cb_co_xieyi = null;
    target.ll_co_machine_type = null;
    target.v_co_line = null;
    target.rv_co_machine_type_list = null;
  }
}
