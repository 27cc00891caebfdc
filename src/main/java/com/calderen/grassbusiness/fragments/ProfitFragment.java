/*
 * Shows the user's earnings summary. profit() fetches one reply whose data object holds each
 * amount as a string in cents, converts each to whole currency units with two decimals, and writes
 * it into its view. initUI binds the views, gives all eleven amount views a DIN font from assets,
 * and starts the first fetch; onResume fetches again on every resume. regUIEvent makes each
 * breakdown row open its own activity, all behind a network check except the team-bonus amount,
 * which opens directly.
 */
package com.calderen.grassbusiness.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.fragment.BaseFragment;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.activities.profit.ActivateRewardActivity;
import com.calderen.grassbusiness.activities.profit.DevelopmentAwardActivity;
import com.calderen.grassbusiness.activities.profit.MemberCommissionActivity;
import com.calderen.grassbusiness.activities.profit.ProfitSharingIncomeActivity;
import com.calderen.grassbusiness.activities.profit.PromotionRewardActivity;
import com.calderen.grassbusiness.activities.profit.ServiceCommissionActivity;
import com.calderen.grassbusiness.activities.profit.TeamCommissionActivity;
import com.calderen.grassbusiness.activities.profit.TeamShareActivity;
import com.calderen.grassbusiness.base.MyApplication;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.NetUtil;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Amount views (tv_) show values, and row layouts (rl_) are the click targets. The one exception
 * is team bonuses, where the amount view itself is clicked.
 */
public class ProfitFragment extends BaseFragment {
   @BindView(R.id.tv_profit_profit_total)
   TextView tv_profit_profit_total;
    @BindView(R.id.tv_profit_today_profit)
    TextView tv_profit_today_profit;
    @BindView(R.id.tv_profit_yesterday_profit)
    TextView tv_profit_yesterday_profit;
    @BindView(R.id.tv_profit_user_commissions)
    TextView tv_profit_user_commissions;
    @BindView(R.id.tv_profit_activation_bonuses)
    TextView tv_profit_activation_bonuses;
    @BindView(R.id.tv_profit_deposit_bonuses)
    TextView tv_profit_deposit_bonuses;
    @BindView(R.id.tv_profit_vip_bonuses)
    TextView tv_profit_vip_bonuses;
    @BindView(R.id.tv_profit_team_commissions)
    TextView tv_profit_team_commissions;
    @BindView(R.id.tv_profit_promotion_bonuses)
    TextView tv_profit_promotion_bonuses;
    @BindView(R.id.tv_profit_expand_bonuses)
    TextView tv_profit_expand_bonuses;
    @BindView(R.id.tv_profit_team_bonuses)
    TextView tv_profit_team_bonuses;
    @BindView(R.id.rl_profit_user_commissions)
    RelativeLayout rl_profit_user_commissions;
    @BindView(R.id.rl_profit_activation_bonuses)
    RelativeLayout rl_profit_activation_bonuses;
    @BindView(R.id.rl_profit_deposit_bonuses)
    RelativeLayout rl_profit_deposit_bonuses;
    @BindView(R.id.rl_profit_expand_bonuses)
    RelativeLayout rl_profit_expand_bonuses;
    @BindView(R.id.rl_profit_promotion_bonuses)
    RelativeLayout rl_profit_promotion_bonuses;
    @BindView(R.id.rl_profit_vip_bonuses)
    RelativeLayout rl_profit_vip_bonuses;
    @BindView(R.id.rl_profit_team_commissions)
    RelativeLayout rl_profit_team_commissions;

    @Override
    public int setContentView() {
        return R.layout.fragment_profit;
    }

    @Override
    public void initUI() {
        // Binds against the host activity's views; the typeface calls below need the fields this
        // fills.
        ButterKnife.bind(this, getActivity());

        // The font is loaded once here and shared by all amount views. The asset path must exist,
        // or createFromAsset fails.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/din_medium.ttf");
        tv_profit_profit_total.setTypeface(font);
        tv_profit_today_profit.setTypeface(font);
        tv_profit_yesterday_profit.setTypeface(font);
        tv_profit_user_commissions.setTypeface(font);
        tv_profit_activation_bonuses.setTypeface(font);
        tv_profit_deposit_bonuses.setTypeface(font);
        tv_profit_vip_bonuses.setTypeface(font);
        tv_profit_team_commissions.setTypeface(font);
        tv_profit_promotion_bonuses.setTypeface(font);
        tv_profit_expand_bonuses.setTypeface(font);
        tv_profit_team_bonuses.setTypeface(font);

        // First fetch. onResume also calls profit(), so the amounts refresh each time the page is
        // shown again.
        profit();
    }

    /**
     * Sends an empty header map and fills every amount view from a single reply.
     */
    private void profit() {
        HashMap<String,String> headMap = new HashMap<String, String>();
        NetData.HeadGet("https://api.example/api/profit", headMap, "profit", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject job, String tag) {
                // Ignores any reply whose tag is not the one this request was sent with.
                if(!tag.equals("profit")){
                    return;
                }
                JSONObject data = job.optJSONObject("data");

                // amounts are given in cents
                tv_profit_profit_total.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data.optString("profit_total")) / 100));
                // Today's and yesterday's figures are written without the ¥ prefix, unlike every
                // other amount.
                tv_profit_today_profit.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("today_profit")) / 100));
                tv_profit_yesterday_profit.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("yesterday_profit")) / 100));
                tv_profit_user_commissions.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data.optString("user_commissions")) / 100));
                tv_profit_activation_bonuses.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data.optString("activation_bonuses")) / 100));
                tv_profit_deposit_bonuses.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data.optString("deposit_bonuses")) / 100));
                tv_profit_vip_bonuses.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data.optString("vip_bonuses")) / 100));
                tv_profit_team_commissions.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data.optString("team_commissions")) / 100));
                tv_profit_promotion_bonuses.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data.optString("promotion_bonuses")) / 100));
                tv_profit_expand_bonuses.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data.optString("expand_bonuses")) / 100));
                tv_profit_team_bonuses.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data.optString("team_bonuses")) / 100));

            }

            @Override
            public void failed(JSONObject job) {
                // Failures reported by the server surface as a toast of the reply's message.
                ToastUtils.show(job.optString("message"));
            }
        });

    }

    /**
     * Each row listener checks network state at click time and shows the network-error toast
     * instead of navigating when that check reports -1.
     */
    @Override
    public void regUIEvent() {
        rl_profit_user_commissions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), ProfitSharingIncomeActivity.class));
                }
            }
        });
        rl_profit_activation_bonuses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), ActivateRewardActivity.class));
                }
            }
        });
        rl_profit_deposit_bonuses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    // The deposit-bonus row leads to ServiceCommissionActivity, and the
                    // expand-bonus row below leads to DevelopmentAwardActivity, so row names and
                    // screen names differ.
                    startActivity(new Intent(getActivity(), ServiceCommissionActivity.class));
                }
            }
        });
        rl_profit_expand_bonuses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), DevelopmentAwardActivity.class));
                }
            }
        });
        rl_profit_promotion_bonuses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), PromotionRewardActivity.class));
                }
            }
        });
        rl_profit_vip_bonuses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    // The vip-bonus row opens MemberCommissionActivity.
                    startActivity(new Intent(getActivity(), MemberCommissionActivity.class));
                }
            }
        });
        rl_profit_team_commissions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), TeamCommissionActivity.class));
                }
            }
        });
        // Clicking the team-bonus amount opens TeamShareActivity directly, with no network check;
        // there is no row layout for this entry.
        tv_profit_team_bonuses.setOnClickListener(v -> startActivity(new Intent(getActivity(), TeamShareActivity.class)));
    }

    /**
     * Refetches on each resume without rebinding, so it relies on initUI having bound the views
     * first.
     */
    @Override
    public void onResume() {
        super.onResume();
        profit();
    }
}
