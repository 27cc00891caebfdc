/*
 * Connects a TeamFragment's view fields to the views of an inflated layout and later disconnects
 * them. The constructor looks up thirteen views by resource id under the source view: eleven
 * TextViews and the two RingView charts. unbind() nulls the same fields. Construction and a single
 * unbind are expected to pair up, since the stored target is cleared on the first unbind.
 */
package com.calderen.grassbusiness.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.view.RingView;

public class TeamFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; after that it is null, which marks the binding as spent.
   */
  private TeamFragment target;

  /**
   * Each lookup throws if the id is missing under source or the view has a different class, and
   * names the field in the error.
   */
  public TeamFragment_ViewBinding(TeamFragment target, View source) {
    this.target = target;

    target.tv_team_my_maker = Utils.findRequiredViewAsType(source, R.id.tv_team_my_maker, "field 'tv_team_my_maker'", TextView.class);
    target.tv_team_my_merchants = Utils.findRequiredViewAsType(source, R.id.tv_team_my_merchants, "field 'tv_team_my_merchants'", TextView.class);
    target.tv_team_total_machine = Utils.findRequiredViewAsType(source, R.id.tv_team_total_machine, "field 'tv_team_total_machine'", TextView.class);
    // The two RingView fields are bound by the same typed lookup as the TextViews.
    target.rv_team_ring1 = Utils.findRequiredViewAsType(source, R.id.rv_team_ring1, "field 'rv_team_ring1'", RingView.class);
    target.rv_team_ring2 = Utils.findRequiredViewAsType(source, R.id.rv_team_ring2, "field 'rv_team_ring2'", RingView.class);
    target.tv_team_trading = Utils.findRequiredViewAsType(source, R.id.tv_team_trading, "field 'tv_team_trading'", TextView.class);
    target.tv_team_own_trade = Utils.findRequiredViewAsType(source, R.id.tv_team_own_trade, "field 'tv_team_own_trade'", TextView.class);
    target.tv_team_act = Utils.findRequiredViewAsType(source, R.id.tv_team_act, "field 'tv_team_act'", TextView.class);
    target.tv_team_own_act = Utils.findRequiredViewAsType(source, R.id.tv_team_own_act, "field 'tv_team_own_act'", TextView.class);
    target.tv_team_maker = Utils.findRequiredViewAsType(source, R.id.tv_team_maker, "field 'tv_team_maker'", TextView.class);
    target.tv_team_rank_list = Utils.findRequiredViewAsType(source, R.id.tv_team_rank_list, "field 'tv_team_rank_list'", TextView.class);
    target.tv_team_psp = Utils.findRequiredViewAsType(source, R.id.tv_team_psp, "field 'tv_team_psp'", TextView.class);
    target.tv_team_invitation = Utils.findRequiredViewAsType(source, R.id.tv_team_invitation, "field 'tv_team_invitation'", TextView.class);
  }

  /**
   * Throws IllegalStateException if called a second time, because the target was cleared on the
   * first call.
   */
  @Override
  public void unbind() {
    TeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above catches any repeated call.
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views, including both
    // ring charts.
    target.tv_team_my_maker = null;
    target.tv_team_my_merchants = null;
    target.tv_team_total_machine = null;
    target.rv_team_ring1 = null;
    target.rv_team_ring2 = null;
    target.tv_team_trading = null;
    target.tv_team_own_trade = null;
    target.tv_team_act = null;
    target.tv_team_own_act = null;
    target.tv_team_maker = null;
    target.tv_team_rank_list = null;
    target.tv_team_psp = null;
    target.tv_team_invitation = null;
  }
}
