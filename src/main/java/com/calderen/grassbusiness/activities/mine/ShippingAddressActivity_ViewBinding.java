/*
 * Binds ShippingAddressActivity's four view fields to views looked up by id, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view; unbind() nulls every
 * bound field and can run only once.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.view.SlideRecyclerView;

public class ShippingAddressActivity_ViewBinding implements Unbinder
{
    private ShippingAddressActivity target;

    public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target)
    {
        // Uses the whole window's view tree as the lookup root, so the activity's content view
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target,
                                               View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class; the quoted field name is used in that error message.
        target.tv_project_title = Utils.findRequiredViewAsType(source,
                R.id.tv_project_title, "field 'tv_project_title'",
                TextView.class);
        target.srv_sa_list = Utils.findRequiredViewAsType(source,
                R.id.srv_sa_list, "field 'srv_sa_list'",
                SlideRecyclerView.class);
        target.iv_sa_no_data = Utils.findRequiredViewAsType(source,
                R.id.iv_sa_no_data, "field 'iv_sa_no_data'",
                ImageView.class);
        target.fb_sa_add_address = Utils.findRequiredViewAsType(source,
                R.id.fb_sa_add_address, "field 'fb_sa_add_address'",
                FilterButton.class);
    }

    @Override
    public void unbind()
    {
        ShippingAddressActivity target = this.target;
        // A second unbind() fails here, because the first call set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_project_title = null;
        target.srv_sa_list = null;
        target.iv_sa_no_data = null;
        target.fb_sa_add_address = null;
    }
}
