/*
 * Shows the user's wallets: a title bar, a total balance and a list with one row per wallet, where
 * each row can fold open its breakdown of amounts. initUI binds the views, sets up the list and
 * starts a load through wallet(). wallet() fetches the wallet data, refills the shared arrayList
 * and tells the adapter to redraw. onResume calls wallet() again, so the figures are reloaded each
 * time the screen comes back. Every money value arrives in hundredths and is shown divided by 100
 * with two decimals. The right-hand title text opens the withdrawal record screen, and the
 * withdrawal button opens the withdrawal screen.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.WalletBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWalletActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_project_right)
    TextView tv_project_right;
    @BindView(R.id.rv_mw_list)
    RecyclerView rv_mw_list;
    @BindView(R.id.tv_mw_balance_total)
    TextView tv_mw_balance_total;
    @BindView(R.id.tv_mw_balance_withdrawal)
    TextView tv_mw_balance_withdrawal;
    /**
     * Backing list shared with the adapter; wallet() clears and refills this same object, so the
     * adapter always reads the current data without being handed a new list.
     */
    private ArrayList<WalletBean> arrayList = new ArrayList<>();
    /**
     * Created in initUI; the success callback in wallet() calls notifyDataSetChanged on it after
     * refilling arrayList.
     */
    private CommonAdapter<WalletBean> adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initUI() {
        // Must run before any bound field is used, because it assigns the @BindView fields that
        // the following lines touch.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("我的钱包");
        tv_project_right.setText("提现记录");
        tv_project_right.setVisibility(View.VISIBLE);
        tv_project_right.setTextColor(getResources().getColor(R.color.gray_B2));
        rv_mw_list.setLayoutManager(new LinearLayoutManager(
                context, RecyclerView.VERTICAL, false));

        // First load of the wallet data; onResume repeats the same request to refresh it.
        wallet();

        //适配器
        adapter = new CommonAdapter<WalletBean>(context, R.layout.item_mw_list, arrayList) {
            // Binds one WalletBean to a possibly recycled row view: fills in the name and five
            // amounts, resets the fold state and attaches the toggle listener.
            @Override
            protected void convert(ViewHolder holder, WalletBean wallet, int i) {
                //节点容器
                LinearLayout llContain = holder.getView(R.id.ll_mw_contain);
                //钱包名称
                TextView policyName = holder.getView(R.id.tv_mw_policy_name);
                //策略钱包余额
                TextView balance = holder.getView(R.id.item_mw_balance);
                //佣金提现金额
                TextView commissionAmount = holder.getView(R.id.item_tv_mw_commission_amount);
                //奖励提现金额
                TextView bonusAmount = holder.getView(R.id.item_tv_mw_bonus_amount);
                //自由资金金额
                TextView free_capitals_amount = holder.getView(R.id.item_tv_em_free_capitals_amount);
                //锁定资金金额
                TextView lockCapitalsAmount = holder.getView(R.id.item_tv_em_lock_capitals_amount);

                ImageView item_iv_img = holder.getView(R.id.item_iv_img);
                LinearLayout ll_mw_amount = holder.getView(R.id.ll_mw_amount);

                policyName.setText(wallet.getName());
                // Each amount is taken as hundredths, so 12345 becomes 123.45 and shows as
                // ¥123.45; the #0.00 pattern keeps two decimals and a leading zero, so 5 shows as
                // ¥0.05.
                balance.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(wallet.getBalance()) / 100));
                commissionAmount.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(wallet.getCommission_amount()) / 100));
                bonusAmount.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(wallet.getBonus_amount()) / 100));
                free_capitals_amount.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(wallet.getFree_capitals_amount()) / 100));
                lockCapitalsAmount.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(wallet.getLock_capitals_amount()) / 100));
                // A row view may have been expanded for another wallet, so each row starts folded.
                ll_mw_amount.setVisibility(View.GONE);
                // The icon is reset together with the visibility so that the icon and the folded
                // state stay matched.
                item_iv_img.setImageResource(R.mipmap.xia);

                // The listener is set anew on every bind, so it captures this row's own detail
                // block and icon; each click flips the block between visible and gone and swaps
                // the icon to match.
                llContain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ll_mw_amount.getVisibility() == View.GONE) {
                            ll_mw_amount.setVisibility(View.VISIBLE);
                            item_iv_img.setImageResource(R.mipmap.sahng);
                        } else {
                            ll_mw_amount.setVisibility(View.GONE);
                            item_iv_img.setImageResource(R.mipmap.xia);
                        }
                    }
                });
            }
        };

        rv_mw_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        //提现记录
        tv_project_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(WithdrawalRecordActivity.class);
            }
        });

        //提现
        tv_mw_balance_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               activity(WithdrawalBeforeActivity.class);
            }
        });
    }

    //钱包
    private void wallet() {
        // Empty parameter map, so the request carries no extra values.
        HashMap<String, String> map = new HashMap<>();

        NetData.showProgressDialog(this);
        // The tag "mw" given here is handed back to succeed, where the switch picks the handling;
        // any other tag is ignored.
        NetData.HeadGet("https://api.shop.example/api/wallet", map, "mw", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                switch (tag) {
                    case "mw":
                        // Clearing first stops rows from piling up as duplicates when onResume
                        // reloads the list.
                        arrayList.clear();
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONArray list = data.optJSONArray("list");
                        // balance_total is read as a string and scaled the same way as the row
                        // amounts, so "250000" shows as ¥2500.00.
                        tv_mw_balance_total.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(data.optString("balance_total")) / 100));
                        // With an empty list only a toast is shown; the adapter is still notified
                        // below, so rows from an earlier load disappear.
                        if (list.length() > 0) {
                            for (int i = 0; i < list.length(); i++) {
                                // Each entry is turned back into JSON text and mapped onto
                                // WalletBean by Gson's field-name matching.
                                WalletBean walletBean = new Gson().fromJson(list.optJSONObject(i).toString(), WalletBean.class);
                                arrayList.add(walletBean);
                            }
                        } else {
                            ToastUtils.show("暂无钱包数据!");
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure the server's message field is shown as a toast, and the current list
                // is left as it is.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Public with a View parameter so it can serve as a click handler; it just closes the screen.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, so the balances are reloaded after coming back from
        // the withdrawal screens opened here.
        wallet();
    }
}
