/*
 * ButterKnife binding for RankListActivity. The constructor finds eight views by id in the source
 * view and assigns them to the activity's fields: a CommonTabLayout, a RadioGroup, a RadioButton,
 * a RecyclerView, a CircleImageView and three more TextViews. unbind() clears every one of those
 * fields.
 */
package com.calderen.grassbusiness.activities.team;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.gdswlw.library.view.CircleImageView;
import com.calderen.grassbusiness.R;

public class RankListActivity_ViewBinding implements Unbinder {
  private RankListActivity target;

  public RankListActivity_ViewBinding(RankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankListActivity_ViewBinding(RankListActivity target, View source) {
    this.target = target;

    // All these lookups are required: an id absent from the layout, or a view of the wrong type,
    // throws here with the quoted field name in the message.
    target.ctl_rank_title = Utils.findRequiredViewAsType(source, R.id.ctl_rank_title, "field 'ctl_rank_title'", CommonTabLayout.class);
    target.rg_rank_rg = Utils.findRequiredViewAsType(source, R.id.rg_rank_rg, "field 'rg_rank_rg'", RadioGroup.class);
    target.rb_rank_transaction_ranking = Utils.findRequiredViewAsType(source, R.id.rb_rank_transaction_ranking, "field 'rb_rank_transaction_ranking'", RadioButton.class);
    target.rv_rank_list = Utils.findRequiredViewAsType(source, R.id.rv_rank_list, "field 'rv_rank_list'", RecyclerView.class);
    // The item_ views are looked up in the activity's own view tree, not in the list's rows, so
    // the activity layout itself must contain views with these ids.
    target.item_rl_tv_rank = Utils.findRequiredViewAsType(source, R.id.item_rl_tv_rank, "field 'item_rl_tv_rank'", TextView.class);
    target.item_rank_civ_avatar = Utils.findRequiredViewAsType(source, R.id.item_rank_civ_avatar, "field 'item_rank_civ_avatar'", CircleImageView.class);
    target.item_rank_tv_name = Utils.findRequiredViewAsType(source, R.id.item_rank_tv_name, "field 'item_rank_tv_name'", TextView.class);
    target.item_mrm_iv_num = Utils.findRequiredViewAsType(source, R.id.item_mrm_iv_num, "field 'item_mrm_iv_num'", TextView.class);
  }

  @Override
  public void unbind() {
    RankListActivity target = this.target;
    // Unbinding twice throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight fields are cleared, so the activity no longer holds its views after unbinding.
    target.ctl_rank_title = null;
    target.rg_rank_rg = null;
    target.rb_rank_transaction_ranking = null;
    target.rv_rank_list = null;
    target.item_rl_tv_rank = null;
    target.item_rank_civ_avatar = null;
    target.item_rank_tv_name = null;
    target.item_mrm_iv_num = null;
  }
}
