/*
 * Shows the user's wallets as a vertical list, each row with the wallet's name, its balance and a
 * withdraw button. initUI binds the views, starts the wallet request and then attaches an adapter
 * over arrayList. The request's success callback refills that same list and tells the adapter to
 * redraw, so the callback relies on the adapter that initUI assigns right after starting the
 * request. onResume calls the same request again, so balances are reloaded whenever the screen
 * comes back to the front. Tapping withdraw either opens the bank card screen or opens
 * WithdrawalActivity for that wallet, depending on a stored "bank" flag.
 */
package com.calderen.grassbusiness.activities.index;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.activities.mine.BankCardActivity;
import com.calderen.grassbusiness.bean.WalletBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 钱包 =》提现前页面
 */
public class WithdrawalBeforeActivity extends GDSBaseActivity {

    //项目标题
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    //钱包列表
    @BindView(R.id.rv_mwn_list)
    RecyclerView rv_mwn_list;

    //钱包列表
    private CommonAdapter<WalletBean> adapter;
    /**
     * Backing list shared by the adapter and the request callback; it is cleared and refilled on
     * each load rather than replaced.
     */
    private ArrayList<WalletBean> arrayList = new ArrayList<>();

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        tv_project_title.setText("我的钱包");

        // The request starts before the adapter exists; its success callback needs adapter to be
        // set by the time a response arrives.
        rv_mwn_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        wallet();

        adapter = new CommonAdapter<WalletBean>(context, R.layout.item_mwn_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, WalletBean walletBean, final int position) {
                TextView tv_mwn_policy_title = holder.getView(R.id.tv_mwn_policy_title);
                TextView tv_mwn_balance_total = holder.getView(R.id.tv_mwn_balance_total);
                TextView tv_mwn_balance_withdrawal = holder.getView(R.id.tv_mwn_balance_withdrawal);

                //钱包名称
                tv_mwn_policy_title.setText(walletBean.getName());
                //钱包的金额
                DecimalFormat df = new DecimalFormat("#0.00");
                // The balance comes as a string in cents and is divided by 100 for yuan, e.g.
                // "12345" gives 123.45, shown as ¥123.45; the "#0.00" pattern keeps a leading zero
                // and two decimals, so 50 cents shows as ¥0.50.
                double balance = Double.valueOf(walletBean.getBalance()) / 100;
                tv_mwn_balance_total.setText("¥" + df.format(balance));
                //提现
                tv_mwn_balance_withdrawal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到对应的提现页面
                        if ("0".equals(PropertiesUtil.getInstance().getString("bank", ""))) {
                            // A stored "bank" value of exactly "0" sends the user to the bank card
                            // screen instead of withdrawing. When nothing is stored, the default
                            // "" is not "0", so the withdrawal screen opens.
                            activity(BankCardActivity.class);
                        } else {
                            // The wallet's id is passed as the "id" extra so the withdrawal screen
                            // knows which wallet to draw from.
                            startActivity(new Intent(WithdrawalBeforeActivity.this, WithdrawalActivity.class).putExtra("id", walletBean.getId()));
                        }
                    }
                });
            }
        };
        rv_mwn_list.setAdapter(adapter);
    }

    /**
     * 加载我的钱包列表数据
     */
    private void wallet() {
        HashMap<String, String> map = new HashMap<>();
        // The tag "mw" given here comes back to succeed, where it picks the branch that fills the
        // wallet list.
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.backend.example/api/wallet", map, "mw", new NetData.CallBackJSON() {

            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                switch (tag) {
                    case "mw":
                        //清空集合
                        arrayList.clear();
                        // Wallets are read from the "list" array inside the response's "data"
                        // object.
                        JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("list");
                        //判断数据
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                WalletBean walletBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), WalletBean.class);
                                //添加集合
                                arrayList.add(walletBean);
                            }
                        } else {
                            // An empty list still falls through to the redraw below, so wallets
                            // shown before are removed from the screen.
                            ToastUtils.show("暂无钱包数据!");
                        }
                        //刷新
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure, the server's "message" text is shown and the current list is left as
                // it was.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });

    }

    @Override
    public void regUIEvent() {

    }

    /**
     * 返回
     *
     * @param view
     */
    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_wallet_next;
    }


    /**
     * Reloads the list on every return to this screen, e.g. after a withdrawal or after adding a
     * bank card, so the balances shown are current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        wallet();
    }
}
