/*
 * Wires the views of a MyRegionMakerActivity screen into that activity's fields, and clears them
 * again. The one-argument constructor takes the activity's window decor view as the search root
 * and passes it to the two-argument constructor. That constructor resolves each id under the root
 * and assigns the view to the matching field. unbind later sets the same fields back to null. Each
 * lookup is required, so a view that is missing or of the wrong type makes binding fail, and the
 * error names the field from the description string.
 */
package com.calderen.grassbusiness.activities.team;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.CircleImageView;
import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyRegionMakerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  private MyRegionMakerActivity target;

  public MyRegionMakerActivity_ViewBinding(MyRegionMakerActivity target) {
    // Searching from the decor view covers the whole window, so every id below must exist
    // somewhere in the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyRegionMakerActivity_ViewBinding(MyRegionMakerActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.civ_mrm_superior_avatar = Utils.findRequiredViewAsType(source, R.id.civ_mrm_superior_avatar, "field 'civ_mrm_superior_avatar'", CircleImageView.class);
    target.tv_mrm_superior_name = Utils.findRequiredViewAsType(source, R.id.tv_mrm_superior_name, "field 'tv_mrm_superior_name'", TextView.class);
    target.tv_mrm_superior_phone = Utils.findRequiredViewAsType(source, R.id.tv_mrm_superior_phone, "field 'tv_mrm_superior_phone'", TextView.class);
    target.rl_mrm_superior = Utils.findRequiredViewAsType(source, R.id.rl_mrm_superior, "field 'rl_mrm_superior'", RelativeLayout.class);
    target.load_fail_ll = Utils.findRequiredViewAsType(source, R.id.load_fail_ll, "field 'load_fail_ll'", LinearLayout.class);
    target.srl_mrm_list = Utils.findRequiredViewAsType(source, R.id.srl_mrm_list, "field 'srl_mrm_list'", SmartRefreshLayout.class);
    target.rv_mrm_list = Utils.findRequiredViewAsType(source, R.id.rv_mrm_list, "field 'rv_mrm_list'", RecyclerView.class);
    target.iv_mrm_btn_phone_call = Utils.findRequiredViewAsType(source, R.id.iv_mrm_btn_phone_call, "field 'iv_mrm_btn_phone_call'", ImageView.class);
    target.load_fail_btn = Utils.findRequiredViewAsType(source, R.id.load_fail_btn, "field 'load_fail_btn'", Button.class);
    target.tv_mrm_total = Utils.findRequiredViewAsType(source, R.id.tv_mrm_total, "field 'tv_mrm_total'", TextView.class);
  }

  @Override
  public void unbind() {
    MyRegionMakerActivity target = this.target;
    // A second unbind finds target already null and throws, rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views. Code that touches the
    // fields after unbind sees null.
    target.tv_project_title = null;
    target.civ_mrm_superior_avatar = null;
    target.tv_mrm_superior_name = null;
    target.tv_mrm_superior_phone = null;
    target.rl_mrm_superior = null;
    target.load_fail_ll = null;
    target.srl_mrm_list = null;
    target.rv_mrm_list = null;
    target.iv_mrm_btn_phone_call = null;
    target.load_fail_btn = null;
    target.tv_mrm_total = null;
  }
}
