/*
 * Connects a ProfitFragment's view fields to the views of an inflated layout and later disconnects
 * them. The constructor looks up eleven TextView fields and seven RelativeLayout fields by
 * resource id under the source view and assigns each one into the fragment. unbind() nulls the
 * same fields. The expected order is one construction followed by a single unbind; a second unbind
 * throws because the stored target has already been cleared.
 */
package com.calderen.grassbusiness.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;

public class ProfitFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; after that it is null, which is how a repeated unbind is
   * detected.
   */
  private ProfitFragment target;

  /**
   * Each lookup throws if the id is not found under source or the view is not of the requested
   * class. The quoted field name goes into that error so the broken binding can be traced.
   */
  public ProfitFragment_ViewBinding(ProfitFragment target, View source) {
    this.target = target;

    // These TextViews are the value displays; the fragment writes text into them once they are
    // bound.
    target.tv_profit_profit_total = Utils.findRequiredViewAsType(source, R.id.tv_profit_profit_total, "field 'tv_profit_profit_total'", TextView.class);
    target.tv_profit_today_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit_today_profit, "field 'tv_profit_today_profit'", TextView.class);
    target.tv_profit_yesterday_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit_yesterday_profit, "field 'tv_profit_yesterday_profit'", TextView.class);
    target.tv_profit_user_commissions = Utils.findRequiredViewAsType(source, R.id.tv_profit_user_commissions, "field 'tv_profit_user_commissions'", TextView.class);
    target.tv_profit_activation_bonuses = Utils.findRequiredViewAsType(source, R.id.tv_profit_activation_bonuses, "field 'tv_profit_activation_bonuses'", TextView.class);
    target.tv_profit_deposit_bonuses = Utils.findRequiredViewAsType(source, R.id.tv_profit_deposit_bonuses, "field 'tv_profit_deposit_bonuses'", TextView.class);
    target.tv_profit_vip_bonuses = Utils.findRequiredViewAsType(source, R.id.tv_profit_vip_bonuses, "field 'tv_profit_vip_bonuses'", TextView.class);
    target.tv_profit_team_commissions = Utils.findRequiredViewAsType(source, R.id.tv_profit_team_commissions, "field 'tv_profit_team_commissions'", TextView.class);
    target.tv_profit_promotion_bonuses = Utils.findRequiredViewAsType(source, R.id.tv_profit_promotion_bonuses, "field 'tv_profit_promotion_bonuses'", TextView.class);
    target.tv_profit_expand_bonuses = Utils.findRequiredViewAsType(source, R.id.tv_profit_expand_bonuses, "field 'tv_profit_expand_bonuses'", TextView.class);
    target.tv_profit_team_bonuses = Utils.findRequiredViewAsType(source, R.id.tv_profit_team_bonuses, "field 'tv_profit_team_bonuses'", TextView.class);
    // These RelativeLayout rows are bound separately from the TextViews and have their own ids.
    target.rl_profit_user_commissions = Utils.findRequiredViewAsType(source, R.id.rl_profit_user_commissions, "field 'rl_profit_user_commissions'", RelativeLayout.class);
    target.rl_profit_activation_bonuses = Utils.findRequiredViewAsType(source, R.id.rl_profit_activation_bonuses, "field 'rl_profit_activation_bonuses'", RelativeLayout.class);
    target.rl_profit_deposit_bonuses = Utils.findRequiredViewAsType(source, R.id.rl_profit_deposit_bonuses, "field 'rl_profit_deposit_bonuses'", RelativeLayout.class);
    target.rl_profit_expand_bonuses = Utils.findRequiredViewAsType(source, R.id.rl_profit_expand_bonuses, "field 'rl_profit_expand_bonuses'", RelativeLayout.class);
    target.rl_profit_promotion_bonuses = Utils.findRequiredViewAsType(source, R.id.rl_profit_promotion_bonuses, "field 'rl_profit_promotion_bonuses'", RelativeLayout.class);
    target.rl_profit_vip_bonuses = Utils.findRequiredViewAsType(source, R.id.rl_profit_vip_bonuses, "field 'rl_profit_vip_bonuses'", RelativeLayout.class);
    target.rl_profit_team_commissions = Utils.findRequiredViewAsType(source, R.id.rl_profit_team_commissions, "field 'rl_profit_team_commissions'", RelativeLayout.class);
  }

  /**
   * Must run at most once per binding instance, normally when the fragment's view is torn down.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so the checks and clearing below all work on one reference.
    ProfitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored reference before the fields so that any later call fails fast at the check
    // above.
    this.target = null;

    // Nulling every bound field releases the fragment's references to the old view hierarchy, so
    // it does not hold views after unbind.
    target.tv_profit_profit_total = null;
    target.tv_profit_today_profit = null;
    target.tv_profit_yesterday_profit = null;
    target.tv_profit_user_commissions = null;
    target.tv_profit_activation_bonuses = null;
    target.tv_profit_deposit_bonuses = null;
    target.tv_profit_vip_bonuses = null;
    target.tv_profit_team_commissions = null;
    target.tv_profit_promotion_bonuses = null;
    target.tv_profit_expand_bonuses = null;
    target.tv_profit_team_bonuses = null;
    target.rl_profit_user_commissions = null;
    target.rl_profit_activation_bonuses = null;
    target.rl_profit_deposit_bonuses = null;
    target.rl_profit_expand_bonuses = null;
    target.rl_profit_promotion_bonuses = null;
    target.rl_profit_vip_bonuses = null;
    target.rl_profit_team_commissions = null;
  }
}
