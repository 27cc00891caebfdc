/*
 * Shows a team summary screen: it fetches team statistics from a remote endpoint, fills three
 * counters, four labelled lines and two ring charts, and opens other screens from four text links.
 * initUI binds the views and then calls team(). onResume calls team() again, so the figures are
 * reloaded whenever the fragment resumes. team() passes NetData.HeadGet a callback under the tag
 * "team": succeed writes into the bound views, and failed only shows a toast. Each link handler
 * checks the network state before starting its activity.
 */
package com.calderen.grassbusiness.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.fragment.BaseFragment;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.activities.index.MerchantManagementActivity;
import com.calderen.grassbusiness.activities.team.MyMakerActivity;
import com.calderen.grassbusiness.activities.team.ProfitSharingPolicyActivity;
import com.calderen.grassbusiness.activities.team.RankListActivity;
import com.calderen.grassbusiness.base.MyApplication;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.NetUtil;
import com.calderen.grassbusiness.view.RingView;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class TeamFragment extends BaseFragment {


    /**
     * Every field here is filled by ButterKnife from the id in its annotation; none may be used
     * before binding.
     */
    @BindView(R.id.tv_team_my_maker)
    TextView tv_team_my_maker;
    @BindView(R.id.tv_team_my_merchants)
    TextView tv_team_my_merchants;
    @BindView(R.id.tv_team_total_machine)
    TextView tv_team_total_machine;

    @BindView(R.id.rv_team_ring1)
    RingView rv_team_ring1;

    @BindView(R.id.rv_team_ring2)
    RingView rv_team_ring2;

    @BindView(R.id.tv_team_trading)
    TextView tv_team_trading;

    @BindView(R.id.tv_team_own_trade)
    TextView tv_team_own_trade;

    @BindView(R.id.tv_team_act)
    TextView tv_team_act;

    @BindView(R.id.tv_team_own_act)
    TextView tv_team_own_act;

    @BindView(R.id.tv_team_maker)
    TextView tv_team_maker;

    @BindView(R.id.tv_team_rank_list)
    TextView tv_team_rank_list;

    @BindView(R.id.tv_team_psp)
    TextView tv_team_psp;

    @BindView(R.id.tv_team_invitation)
    TextView tv_team_invitation;

    @Override
    public void initUI() {
        // Binds against the activity's view hierarchy, not a fragment root. It has to run before
        // team(), because succeed writes straight into these fields.
        ButterKnife.bind(this, getActivity());

        team();

    }

    private void team() {
        // Sends no query parameters. The tag "team" comes back in succeed and is checked there.
        NetData.HeadGet("https://api.service.example/api/team", new HashMap<>(), "team", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                // Responses carrying any other tag are ignored, so this callback only updates the
                // views for its own request.
                if (!tag.equals("team")) {
                    return;
                }
                JSONObject data = response.optJSONObject("data");

                // The three counters are shown exactly as the server sends them, with no
                // formatting.
                tv_team_my_maker.setText(data.optString("my_team"));
                tv_team_my_merchants.setText(data.optString("my_bind"));
                tv_team_total_machine.setText(data.optString("machine_total"));

                // The amount is sent in hundredths, divided by 100 and formatted to two decimals;
                // for example "123456" shows as 1234.56 and "7" as 0.07, since "#0.00" keeps one
                // integer digit.
                tv_team_trading.setText("团队交易：" + new DecimalFormat("#0.00").format(Double.valueOf(data.optString("team_cumulative_transaction")) / 100) + "元");

                tv_team_own_trade.setText("自有交易：" + new DecimalFormat("#0.00").format(Double.valueOf(data.optString("my_cumulative_transaction")) / 100) + "元");

                // Activation counts are shown unformatted, with a unit suffix appended.
                tv_team_act.setText("团队激活：" + data.optString("team_activation") + "台");

                tv_team_own_act.setText("自有激活：" + data.optString("my_activation") + "台");


                // The first ring gets the same two formatted amounts as the text lines, team total
                // first and own total second.
                rv_team_ring1.setAnglesData(new String[]{new DecimalFormat("#0.00").format(Double.valueOf(data.optString("team_cumulative_transaction")) / 100),
                        new DecimalFormat("#0.00").format(Double.valueOf(data.optString("my_cumulative_transaction")) / 100)});
                // The colour resources are listed in the same order as the values set just above.
                // Both rings use the same call sequence: set the data, set the colours, then
                // animate.
                rv_team_ring1.initPaint(new int[]{R.color.blue, R.color.theme_color});
                rv_team_ring1.showViewWithAnimation();


                // The second ring receives the raw activation counts, again team first and own
                // second.
                rv_team_ring2.setAnglesData(new String[]{data.optString("team_activation"), data.optString("my_activation")});
                rv_team_ring2.initPaint(new int[]{R.color.theme_color, R.color.green});
                rv_team_ring2.showViewWithAnimation();


            }

            // On failure only the server's message is shown; the views keep whatever they
            // displayed before.
            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });
    }


    /**
     * Supplies the layout resource that BaseFragment inflates for this screen.
     */
    @Override
    public int setContentView() {
        return R.layout.fragment_team;
    }

    /**
     * All four handlers follow one pattern. A network state of -1 shows a network-error toast and
     * stays on this screen; any other value opens the target activity.
     */
    @Override
    public void regUIEvent() {
        tv_team_maker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), MyMakerActivity.class));
                }
            }
        });

        tv_team_rank_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), RankListActivity.class));
                }
            }
        });

        tv_team_psp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), ProfitSharingPolicyActivity.class));
                }
            }
        });

        tv_team_invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), MerchantManagementActivity.class));
                }
            }
        });
    }

    /**
     * Reloading here keeps the figures current after returning from any of the screens opened
     * above.
     */
    @Override
    public void onResume() {
        super.onResume();
        team();
    }
}
