/*
 * Lists the user's shipping addresses from the address endpoint and lets the user pick, edit,
 * delete or add one. address() refills the shared arrayList and refreshes the adapter built in
 * initUI. deleteAddress() reloads through address() after a successful delete, and onResume
 * reloads again so changes made in AddAddressActivity appear on return. Tapping a row hands the
 * chosen address back to the caller with RESULT_OK, while back() returns the address extras this
 * screen was opened with under RESULT_CANCELED.
 */
package com.calderen.grassbusiness.activities.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.ShippingAddressBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.calderen.grassbusiness.view.SlideRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收货地址
 */
public class ShippingAddressActivity extends GDSBaseActivity
{

    /**
     * The adapter holds the same list reference as arrayList, so address() refills that list in
     * place and then only needs to notify.
     */
    private CommonAdapter<ShippingAddressBean> adapter;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.srv_sa_list)
    SlideRecyclerView srv_sa_list;
    @BindView(R.id.iv_sa_no_data)
    ImageView iv_sa_no_data;
    @BindView(R.id.fb_sa_add_address)
    FilterButton fb_sa_add_address;
    /**
     * Backing list shared by the adapter and the network callback; it is cleared and refilled on
     * each successful load.
     */
    private ArrayList<ShippingAddressBean> arrayList = new ArrayList<>();

    @Override
    public void initUI()
    {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("收货地址");
        srv_sa_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        address();
        adapter = new CommonAdapter<ShippingAddressBean>(context, R.layout.item_sa_srv, arrayList)
        {
            @Override
            protected void convert(ViewHolder holder, ShippingAddressBean shippingAddressBean, int position)
            {
                LinearLayout llContain = holder.getView(R.id.ll_sa_contain);
                TextView tvName = holder.getView(R.id.item_tv_sa_name);
                TextView tvPhone = holder.getView(R.id.item_tv_sa_phone);
                TextView tvDefault = holder.getView(R.id.item_tv_sa_default);
                TextView tvDetails = holder.getView(R.id.item_tv_sa_details);
                TextView tvDelete = holder.getView(R.id.item_tv_sa_delete);
                ImageView ivEdit = holder.getView(R.id.item_iv_sa_edit);
                // Only a state of exactly "1" shows tvDefault; null or any other value hides it,
                // and GONE lets the row take up no space for the label.
                if ("1".equals(shippingAddressBean.getState()))
                {
                    tvDefault.setVisibility(View.VISIBLE);
                } else
                {
                    tvDefault.setVisibility(View.GONE);
                }
                tvName.setText(shippingAddressBean.getName());
                tvPhone.setText(shippingAddressBean.getPhone());
                // The shown address is the plain concatenation of province, city, area and detail
                // with no separator, so parts "A", "B", "C", "D" display as "ABCD".
                tvDetails.setText(shippingAddressBean.getProvince() + shippingAddressBean.getCity() + shippingAddressBean.getArea() + shippingAddressBean.getDetail());
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the delete, then closes the open slide menu at once; the row only
                        // disappears when the delete succeeds and address() reloads the list.
                        deleteAddress(shippingAddressBean.getId());
                        srv_sa_list.closeMenu();
                    }
                });
                ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the edit screen prefilled with every field of this address plus
                        // its id and type "1"; no result is awaited, because the onResume reload
                        // picks up any change.
                        Intent intent = new Intent(ShippingAddressActivity.this, AddAddressActivity.class).putExtra("name", shippingAddressBean.getName())
                                .putExtra("phone", shippingAddressBean.getPhone())
                                .putExtra("province", shippingAddressBean.getProvince())
                                .putExtra("city", shippingAddressBean.getCity())
                                .putExtra("area", shippingAddressBean.getArea())
                                .putExtra("detail", shippingAddressBean.getDetail())
                                .putExtra("state", shippingAddressBean.getState())
                                .putExtra("id", shippingAddressBean.getId())
                                .putExtra("type", "1");
                        startActivity(intent);
                    }
                });
                llContain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Result for the caller; address_context is built with the same
                        // concatenation as the row's details text.
                        Intent intent = new Intent();
                        intent.putExtra("address_id",shippingAddressBean.getId());
                        intent.putExtra("address_name",shippingAddressBean.getName());
                        intent.putExtra("address_phone",shippingAddressBean.getPhone());
                        intent.putExtra("state",shippingAddressBean.getState());
                        intent.putExtra("address_context",shippingAddressBean.getProvince() + shippingAddressBean.getCity() + shippingAddressBean.getArea() + shippingAddressBean.getDetail());

                        // Setting RESULT_OK and finishing makes a row tap a selection that ends
                        // this screen.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        srv_sa_list.setAdapter(adapter);
    }

    /**
     * Fetches all addresses by GET with an empty parameter map and shows a progress dialog while
     * the request runs.
     */
    private void address()
    {
        HashMap<String, String> map = new HashMap<>();
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.example/api/address", map, "sa", new NetData.CallBackJSON()
        {
            @Override
            public void succeed(JSONObject jsonObject, String tag)
            {
                // Responses carrying another tag are ignored; deleteAddress uses the same "sa"
                // tag.
                if (!tag.equals("sa"))
                    return;
                // Clearing first makes each load replace the list instead of appending to it, so
                // repeated reloads from onResume never duplicate rows.
                arrayList.clear();
                JSONArray data = jsonObject.optJSONArray("data");
                // For an empty array the list stays cleared, the empty-state image shows, and the
                // adapter renders zero rows.
                if(data.length()>0){
                    iv_sa_no_data.setVisibility(View.GONE);
                    for (int i = 0; i < data.length(); i++)
                    {
                        // Each array element is turned back into a JSON string and parsed by Gson
                        // into a ShippingAddressBean, so field mapping follows the bean's Gson
                        // names.
                        ShippingAddressBean shippingAddressBean =
                                new Gson().fromJson(data.optJSONObject(i).toString(), ShippingAddressBean.class);
                        arrayList.add(shippingAddressBean);
                    }
                }else {
                    iv_sa_no_data.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(JSONObject jsonObject)
            {
                ToastUtils.show(jsonObject.optString("message"));
                // On failure arrayList keeps whatever the last successful load put in it; the
                // server message is toasted and the list is only redrawn.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends a DELETE with the id appended as the last path segment, so id "12" targets the address
     * URL followed by "/12". Success toasts the server message and reloads the list; failure only
     * toasts the message.
     */
    private void deleteAddress(String id)
    {
        HashMap<String, String> map = new HashMap<>();
        NetData.HeadDelete("https://api.example/api/address/" + id, map, "sa", new NetData.CallBackJSON()
        {
            @Override
            public void succeed(JSONObject jsonObject, String tag)
            {
                if (!tag.equals("sa"))
                    return;
                ToastUtils.show(jsonObject.optString("message"));
                address();
            }

            @Override
            public void failed(JSONObject jsonObject)
            {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    @Override
    public void regUIEvent()
    {
        fb_sa_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add screen without extras; the new address shows up through the
                // onResume reload.
                activity(AddAddressActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen becomes visible, which covers the first show and every
        // return from AddAddressActivity.
        address();
    }

    @Override
    public int getLayout()
    {
        return R.layout.activity_shipping_address;
    }

    /**
     * Echoes the address extras received at launch back under RESULT_CANCELED, so the caller can
     * keep its earlier selection. The incoming key address_state is returned as state, the same
     * key the row-selection result uses, and any extra that was not passed in comes back as null.
     */
    public void back(View view) {
        Intent intent = new Intent();
        intent.putExtra("address_id",getIntent().getStringExtra("address_id"));
        intent.putExtra("address_name",getIntent().getStringExtra("address_name"));
        intent.putExtra("address_phone",getIntent().getStringExtra("address_phone"));
        intent.putExtra("state",getIntent().getStringExtra("address_state"));
        intent.putExtra("address_context",getIntent().getStringExtra("address_context"));

        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
