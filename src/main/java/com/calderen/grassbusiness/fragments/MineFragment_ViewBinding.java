/*
 * Connects MineFragment's annotated view fields to the views in a given layout, and later clears
 * them. The constructor looks up every field by its resource id in source and casts it to the
 * declared type. unbind nulls each field and drops its own reference to the fragment, so each
 * binder is bound once and unbound once, in that order.
 */
package com.calderen.grassbusiness.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.CircleImageView;
import com.calderen.grassbusiness.R;

/**
 * ButterKnife.bind finds this class by appending _ViewBinding to the target's class name, so the
 * two class names must stay in step.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, so each id listed here must exist in the bound layout; the quoted text names
    // the field in that error.
    target.tv_mine_message = Utils.findRequiredViewAsType(source, R.id.tv_mine_message, "field 'tv_mine_message'", TextView.class);
    target.civ_mine_head = Utils.findRequiredViewAsType(source, R.id.civ_mine_head, "field 'civ_mine_head'", CircleImageView.class);
    target.tv_mine_username = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tv_mine_username'", TextView.class);
    target.tv_mine_phone = Utils.findRequiredViewAsType(source, R.id.tv_mine_phone, "field 'tv_mine_phone'", TextView.class);
    target.tv_mine_order_management = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_management, "field 'tv_mine_order_management'", TextView.class);
    target.tv_mine_bank_card = Utils.findRequiredViewAsType(source, R.id.tv_mine_bank_card, "field 'tv_mine_bank_card'", TextView.class);
    target.tv_mine_shiming = Utils.findRequiredViewAsType(source, R.id.tv_mine_shiming, "field 'tv_mine_shiming'", TextView.class);
    target.tv_mine_address = Utils.findRequiredViewAsType(source, R.id.tv_mine_address, "field 'tv_mine_address'", TextView.class);
    target.tv_mine_coa = Utils.findRequiredViewAsType(source, R.id.tv_mine_coa, "field 'tv_mine_coa'", TextView.class);
    target.tv_mine_customer_service = Utils.findRequiredViewAsType(source, R.id.tv_mine_customer_service, "field 'tv_mine_customer_service'", TextView.class);
    target.tv_mine_setting = Utils.findRequiredViewAsType(source, R.id.tv_mine_setting, "field 'tv_mine_setting'", TextView.class);
    target.rl_mine_personal_info = Utils.findRequiredViewAsType(source, R.id.rl_mine_personal_info, "field 'rl_mine_personal_info'", RelativeLayout.class);
    target.tv_mine_balance = Utils.findRequiredViewAsType(source, R.id.tv_mine_balance, "field 'tv_mine_balance'", TextView.class);
    target.rl_index_my_wallet = Utils.findRequiredViewAsType(source, R.id.rl_index_my_wallet, "field 'rl_index_my_wallet'", RelativeLayout.class);
    target.ll_mine_shiming = Utils.findRequiredViewAsType(source, R.id.ll_mine_shiming, "field 'll_mine_shiming'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of silently succeeding, because the first unbind already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding on to them.
    target.tv_mine_message = null;
    target.civ_mine_head = null;
    target.tv_mine_username = null;
    target.tv_mine_phone = null;
    target.tv_mine_order_management = null;
    target.tv_mine_bank_card = null;
    target.tv_mine_shiming = null;
    target.tv_mine_address = null;
    target.tv_mine_coa = null;
    target.tv_mine_customer_service = null;
    target.tv_mine_setting = null;
    target.rl_mine_personal_info = null;
    target.tv_mine_balance = null;
    target.rl_index_my_wallet = null;
    target.ll_mine_shiming = null;
  }
}
