/*
 * Shows the signed-in user's profile page. Name, phone, avatar and verification label come from
 * locally stored properties. The customer-service link and the wallet balance are fetched over the
 * network and written into a field or a view when the replies arrive. initUI binds the views first
 * so every later step can touch them, then fills them; onResume repeats the same fill and both
 * requests each time the page comes back. regUIEvent wires each row to a screen, and every row
 * first checks network state and shows a toast instead of navigating when that check reports -1.
 */
package com.calderen.grassbusiness.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.fragment.BaseFragment;
import com.gdswlw.library.view.CircleImageView;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.activities.WebViewActivity;
import com.calderen.grassbusiness.activities.index.MyWalletActivity;
import com.calderen.grassbusiness.activities.mine.AuthorizationCertificateActivity;
import com.calderen.grassbusiness.activities.mine.BankCardActivity;
import com.calderen.grassbusiness.activities.mine.MessageNotificationActivity;
import com.calderen.grassbusiness.activities.mine.OrderManagementActivity;
import com.calderen.grassbusiness.activities.mine.PersonalInformationActivity;
import com.calderen.grassbusiness.activities.mine.RealNameVerificationActivity;
import com.calderen.grassbusiness.activities.mine.SettingActivity;
import com.calderen.grassbusiness.activities.mine.ShippingAddressActivity;
import com.calderen.grassbusiness.base.MyApplication;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.NetUtil;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The annotated fields are filled by the view binder when initUI calls ButterKnife.bind, and they
 * are cleared again by that binder's unbind.
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.tv_mine_message)
    TextView tv_mine_message;
    @BindView(R.id.civ_mine_head)
    CircleImageView civ_mine_head;
    @BindView(R.id.tv_mine_username)
    TextView tv_mine_username;
    @BindView(R.id.tv_mine_phone)
    TextView tv_mine_phone;
    @BindView(R.id.tv_mine_order_management)
    TextView tv_mine_order_management;
    @BindView(R.id.tv_mine_bank_card)
    TextView tv_mine_bank_card;
    @BindView(R.id.tv_mine_shiming)
    TextView tv_mine_shiming;
    @BindView(R.id.tv_mine_address)
    TextView tv_mine_address;
    @BindView(R.id.tv_mine_coa)
    TextView tv_mine_coa;
    @BindView(R.id.tv_mine_customer_service)
    TextView tv_mine_customer_service;
    @BindView(R.id.tv_mine_setting)
    TextView tv_mine_setting;
    @BindView(R.id.rl_mine_personal_info)
    RelativeLayout rl_mine_personal_info;
    @BindView(R.id.tv_mine_balance)
    TextView tv_mine_balance;
    @BindView(R.id.rl_index_my_wallet)
    RelativeLayout rl_index_my_wallet;
    @BindView(R.id.ll_mine_shiming)
    LinearLayout ll_mine_shiming;
    /**
     * Customer-service page URL from the last successful customer_service reply. It stays null
     * until a reply arrives, so tapping the customer-service row before then passes null as the
     * adv_url extra.
     */
    private String customer_service;
    @Override
    public int setContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initUI() {
        // Binds against the host activity's views, so the fragment layout must already be attached
        // to that activity when this runs; every view access below depends on this call.
        ButterKnife.bind(this, getActivity());
        tv_mine_username.setText(PropertiesUtil.getInstance().getString("name",""));
        tv_mine_phone.setText(PropertiesUtil.getInstance().getString("phone",""));
        // An avatar that fails to load falls back to the bg_default image.
        Picasso.get().load(PropertiesUtil.getInstance().getString("avatar","")).error(R.mipmap.bg_default).into(civ_mine_head);
        customer_service();
        index();
        // An id_card value of "0" marks the user as unverified. Any other stored value, including
        // the empty default when nothing is stored, shows the verified label.
        if ("0".equals(PropertiesUtil.getInstance().getString("id_card",""))) {
            tv_mine_shiming.setText("未实名");
        }else {
            tv_mine_shiming.setText("已实名");
        }
    }

    /**
     * Fetches the customer-service link. The reply is handled asynchronously and only updates the
     * field, never a view, so nothing changes on screen until the row is tapped.
     */
    private void customer_service() {
        NetData.HeadGet("https://api.example/api/customer_service",new HashMap<>(),"ec",new NetData.CallBackJSON(){
            @Override
            public void succeed(JSONObject job, String tag) {
                // Ignores any reply whose tag is not the one this request was sent with.
                if(!tag.equals("ec")){
                    return;
                }
                JSONObject data = job.optJSONObject("data");
                // A reply without a data object leaves the previously stored link in place.
                if (data == null) {
                    return;
                }
                // A data object without the key stores an empty string, because optString falls
                // back to one.
                customer_service = data.optString("customer_service");
            }

            @Override
            public void failed(JSONObject job) {
                // Failures reported by the server surface as a toast of the reply's message.
                ToastUtils.show(job.optString("message"));
            }
        });
    }

    /**
     * Each listener checks network state at click time rather than once at registration, so a row
     * works again as soon as the connection returns.
     */
    @Override
    public void regUIEvent() {
        rl_mine_personal_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), PersonalInformationActivity.class));
                }
            }
        });
        tv_mine_order_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), OrderManagementActivity.class));
                }
            }
        });
        tv_mine_bank_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), BankCardActivity.class));
                }
            }
        });
        tv_mine_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), MessageNotificationActivity.class));
                }
            }
        });
        tv_mine_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), ShippingAddressActivity.class));
                }
            }
        });
        tv_mine_coa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), AuthorizationCertificateActivity.class));
                }
            }
        });
        tv_mine_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    // Hands the fetched link to the web view under the adv_url extra.
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("adv_url",customer_service));
                }

            }
        });
        tv_mine_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }

            }
        });
        rl_index_my_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                }

            }
        });
        ll_mine_shiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    // Verification opens only for an unverified user (id_card "0"). For a verified
                    // user the tap does nothing once the network check passes.
                    if ("0".equals(PropertiesUtil.getInstance().getString("id_card",""))) {
                        startActivity(new Intent(getActivity(), RealNameVerificationActivity.class));
                    }
                }

            }
        });
    }

    /**
     * Fetches the summary reply with an empty header map and shows only its balance field.
     */
    private void index() {
        HashMap<String, String> headMap = new HashMap<String, String>();
        NetData.HeadGet("https://api.example/api/index", headMap, "index", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject job, String tag) {
                if (!tag.equals("index")) {
                    return;
                }
                JSONObject data = job.optJSONObject("data");
                // A reply without data or without a numeric balance leaves the shown balance as
                // it is.
                if (data == null || Double.isNaN(data.optDouble("balance"))) {
                    return;
                }

                // balance is given in cents
                tv_mine_balance.setText("¥"+new DecimalFormat("#0.00").format(data.optDouble("balance") / 100));

            }

            @Override
            public void failed(JSONObject job) {
                ToastUtils.show(job.optString("message"));
            }
        });
    }

    /**
     * Re-reads the same stored values and re-sends both requests on every resume, so the page
     * reflects values stored or changed on the server while it was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        tv_mine_username.setText(PropertiesUtil.getInstance().getString("name",""));
        tv_mine_phone.setText(PropertiesUtil.getInstance().getString("phone",""));
        Picasso.get().load(PropertiesUtil.getInstance().getString("avatar","")).error(R.mipmap.bg_default).into(civ_mine_head);
        customer_service();
        index();
        if ("0".equals(PropertiesUtil.getInstance().getString("id_card",""))) {
            tv_mine_shiming.setText("未实名");
        }else {
            tv_mine_shiming.setText("已实名");
        }
    }
}
