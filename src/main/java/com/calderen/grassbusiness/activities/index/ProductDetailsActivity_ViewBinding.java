/*
 * Connects ProductDetailsActivity's nine view fields to the views with matching ids, and clears
 * them on unbind. The fields are text views, an image banner, a WebView and a purchase button. The
 * constructor does every lookup at once, and unbind may run only once after that.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;
import com.youth.banner.Banner;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  private ProductDetailsActivity target;

  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    // Defaults the search root to the decor view, which holds the whole content of the window.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target, View source) {
    this.target = target;

    // Each call requires the id to be in the source tree with a view of the given class; otherwise
    // the quoted name is used in the error message.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_pd_product_price = Utils.findRequiredViewAsType(source, R.id.tv_pd_product_price, "field 'tv_pd_product_price'", TextView.class);
    target.tv_pd_product_name = Utils.findRequiredViewAsType(source, R.id.tv_pd_product_name, "field 'tv_pd_product_name'", TextView.class);
    target.tv_pd_product_fee = Utils.findRequiredViewAsType(source, R.id.tv_pd_product_fee, "field 'tv_pd_product_fee'", TextView.class);
    target.tv_pd_product_introduce = Utils.findRequiredViewAsType(source, R.id.tv_pd_product_introduce, "field 'tv_pd_product_introduce'", TextView.class);
    target.tv_pd_product_standard = Utils.findRequiredViewAsType(source, R.id.tv_pd_product_standard, "field 'tv_pd_product_standard'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // The WebView is found like the text fields; initUI configures it only after this binding.
    target.wv_pd_details_img = Utils.findRequiredViewAsType(source, R.id.wv_pd_details_img, "field 'wv_pd_details_img'", WebView.class);
    target.fb_pd_purchase = Utils.findRequiredViewAsType(source, R.id.fb_pd_purchase, "field 'fb_pd_purchase'", FilterButton.class);
  }

  @Override
  public void unbind() {
    ProductDetailsActivity target = this.target;
    // A repeated unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.tv_pd_product_price = null;
    target.tv_pd_product_name = null;
    target.tv_pd_product_fee = null;
    target.tv_pd_product_introduce = null;
    target.tv_pd_product_standard = null;
    // Nulling the banner and WebView fields drops the activity's references to these views.
    target.banner = null;
    target.wv_pd_details_img = null;
    target.fb_pd_purchase = null;
  }
}
