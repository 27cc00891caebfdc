package com.calderen.grassbusiness.activities.team;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.CircleImageView;
import com.calderen.grassbusiness.R;

/**
 * Fills the view fields of ProfitSharingPolicyActivity from a root view and clears them in unbind.
 * One instance serves one cycle.
 */
public class ProfitSharingPolicyActivity_ViewBinding implements Unbinder {
  private ProfitSharingPolicyActivity target;

  public ProfitSharingPolicyActivity_ViewBinding(ProfitSharingPolicyActivity target) {
    // Uses the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ProfitSharingPolicyActivity_ViewBinding(ProfitSharingPolicyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class. The quoted text names
    // the field in that error.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_project_right = Utils.findRequiredViewAsType(source, R.id.tv_project_right, "field 'tv_project_right'", TextView.class);
    target.iv_psp_img_url = Utils.findRequiredViewAsType(source, R.id.iv_psp_img_url, "field 'iv_psp_img_url'", ImageView.class);
    target.wv_psp_html = Utils.findRequiredViewAsType(source, R.id.wv_psp_html, "field 'wv_psp_html'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.civ_psp_avatar = Utils.findRequiredViewAsType(source, R.id.civ_psp_avatar, "field 'civ_psp_avatar'", CircleImageView.class);
    target.tv_psp_name = Utils.findRequiredViewAsType(source, R.id.tv_psp_name, "field 'tv_psp_name'", TextView.class);
    target.tv_psp_level = Utils.findRequiredViewAsType(source, R.id.tv_psp_level, "field 'tv_psp_level'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfitSharingPolicyActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat call fail at the check above.
    this.target = null;

    target.tv_project_title = null;
    target.tv_project_right = null;
    target.iv_psp_img_url = null;
    target.wv_psp_html = null;
    target.progressBar = null;
    target.civ_psp_avatar = null;
    target.tv_psp_name = null;
    target.tv_psp_level = null;
  }
}
