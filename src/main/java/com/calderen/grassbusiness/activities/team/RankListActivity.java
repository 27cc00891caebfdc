/*
 * Shows a ranking screen with two tabs and a pair of radio buttons, and fetches a ranked list plus
 * the user's own entry for the chosen pair. The tab position becomes range ("1" or "2"). The radio
 * choice becomes type: "1" for the transaction button, otherwise "2". Each change calls
 * ranking_list with both values. ranking_list clears arrayList, fills the header views from
 * data.me, refills arrayList from data.list and refreshes the adapter. Both the header and each
 * row read the radio state when they are filled. The number is shown as a ¥ amount while the
 * transaction button is checked, and as a count with 台 otherwise.
 */
package com.calderen.grassbusiness.activities.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.CircleImageView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.RankBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.calderen.grassbusiness.utils.TabEntity;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排行榜Activity
 */
public class RankListActivity extends GDSBaseActivity {

    @BindView(R.id.ctl_rank_title)
    CommonTabLayout ctl_rank_title;

    @BindView(R.id.rg_rank_rg)
    RadioGroup rg_rank_rg;
    @BindView(R.id.rb_rank_transaction_ranking)
    RadioButton rb_rank_transaction_ranking;

    @BindView(R.id.rv_rank_list)
    RecyclerView rv_rank_list;

    /**
     * These header views show the user's own entry and are filled from the "me" object. The
     * adapter looks up views inside each row's layout separately, some of them under the same ids.
     */
    @BindView(R.id.item_rl_tv_rank)
    TextView item_rl_tv_rank;
    @BindView(R.id.item_rank_civ_avatar)
    CircleImageView item_rank_civ_avatar;
    @BindView(R.id.item_rank_tv_name)
    TextView item_rank_tv_name;
    @BindView(R.id.item_mrm_iv_num)
    TextView item_mrm_iv_num;


    private CommonAdapter<RankBean> adapter;

    /**
     * There is one tab per title. Tab position 0 maps to range "1" and position 1 maps to "2".
     */
    private String[] title = {"总排行","创客排行"};
    private ArrayList<CustomTabEntity> titleList = new ArrayList<>();
    private ArrayList<RankBean> arrayList = new ArrayList<>();

    /**
     * The current range, kept so that a radio change refetches for the same tab. It starts at "1",
     * matching the first tab.
     */
    private String range = "1";
    @Override
    public int getLayout() {
        return R.layout.activity_ranking_list;
    }
    @Override
    public void initUI() {
        ButterKnife.bind(this);

        //状态栏
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        StatusBarUtil.setLightStatusBar(this, false, false);
        for (int i=0;i<title.length;i++){
            titleList.add(new TabEntity(title[i]));
        }
        ctl_rank_title.setTabData(titleList);
        //网络请求
        ranking_list(range,"1");

        rv_rank_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // The adapter is backed by arrayList itself, so ranking_list changes the list in place and
        // only needs to notify.
        adapter = new CommonAdapter<RankBean>(context,R.layout.item_rank_list,arrayList) {
            @Override
            protected void convert(ViewHolder holder, RankBean rankBean, int position) {
                TextView item_rank_tv_rank = holder.getView(R.id.item_rank_tv_rank);
                ImageView item_rank_iv_rank = holder.getView(R.id.item_rank_iv_rank);
                CircleImageView item_rank_civ_avatar = holder.getView(R.id.item_rank_civ_avatar);
                TextView item_rank_tv_name = holder.getView(R.id.item_rank_tv_name);
                TextView item_rank_tv_number = holder.getView(R.id.item_rank_tv_number);

                // Ranks "1" to "3" show a medal image and hide the text. Any other value shows the
                // text instead, so rank "4" displays "4".
                if ("1".equals(rankBean.getRanking())){
                    item_rank_tv_rank.setVisibility(View.GONE);
                    item_rank_iv_rank.setVisibility(View.VISIBLE);
                    Picasso.get().load(R.mipmap.no1)
                            .error(R.mipmap.bg_default).into(item_rank_iv_rank);
                } else if("2".equals(rankBean.getRanking())){
                    item_rank_tv_rank.setVisibility(View.GONE);
                    item_rank_iv_rank.setVisibility(View.VISIBLE);
                    Picasso.get().load(R.mipmap.no2)
                            .error(R.mipmap.bg_default).into(item_rank_iv_rank);
                } else if("3".equals(rankBean.getRanking())){
                    item_rank_tv_rank.setVisibility(View.GONE);
                    item_rank_iv_rank.setVisibility(View.VISIBLE);
                    Picasso.get().load(R.mipmap.no3)
                            .error(R.mipmap.bg_default).into(item_rank_iv_rank);
                } else {
                    item_rank_tv_rank.setVisibility(View.VISIBLE);
                    item_rank_iv_rank.setVisibility(View.GONE);
                    item_rank_tv_rank.setText(rankBean.getRanking());
                }
                //头像
                Picasso.get().load(rankBean.getAvatar())
                        .error(R.mipmap.bg_default).into(item_rank_civ_avatar);
                //昵称
                item_rank_tv_name.setText(rankBean.getName());

                // The radio state is read at bind time, so rows redrawn after a switch use the new
                // unit. For example, number "1200" shows "¥1200" or "1200台".
                if (rb_rank_transaction_ranking.isChecked()){
                    item_rank_tv_number.setText("¥" + rankBean.getNumber());
                } else {
                    item_rank_tv_number.setText(rankBean.getNumber()+"台");
                }
            }
        };

        rv_rank_list.setAdapter(adapter);
    }

    /**
     * Fetches one page of rankings for the given range and type, and replaces both the header and
     * the list with the result.
     */
    private void ranking_list(String range ,String type){
        Map<String, String> params = new HashMap<>();
        params.put("range",range);
        params.put("type",type);
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.example/api/ranking_list", params, "rl", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                if (tag.equals("rl")){
                    // The clear happens only inside the success handler, so a failed request keeps
                    // the previous list on screen.
                    arrayList.clear();

                    JSONObject data = object.optJSONObject("data");
                    JSONObject me = data.optJSONObject("me");
                    JSONArray list = data.optJSONArray("list");

                    //昵称
                    item_rank_tv_name.setText(me.optString("name"));
                    //头像
                    Picasso.get().load(me.optString("avatar"))
                            .error(R.mipmap.bg_default).into(item_rank_civ_avatar);
                    //排行
                    if ("0".equals(me.optString("ranking"))){
                        item_rl_tv_rank.setText("暂未上榜");
                    } else {
                        item_rl_tv_rank.setText("No." + me.optString("ranking"));
                    }
                    //业绩
                    if (rb_rank_transaction_ranking.isChecked()){
                        item_mrm_iv_num.setText("¥"+me.optString("number"));
                    } else {
                        item_mrm_iv_num.setText(me.optString("number")+"台");
                    }

                    if (list.length() > 0){
                        for (int i=0;i<list.length();i++){
                            // Gson maps each list item onto a RankBean from its JSON text. An
                            // empty list leaves arrayList empty after the clear above.
                            RankBean bean = new Gson().fromJson(list.optJSONObject(i).toString(), RankBean.class);
                            arrayList.add(bean);
                        }
                    }
                    // Notifying after the clear makes rows from the previous range or type
                    // disappear, even when the new list is empty.
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    @Override
    public void regUIEvent() {
        rg_rank_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The transaction button sends type "1" and the other sends "2". Both keep the
                // current range.
                if (checkedId == R.id.rb_rank_transaction_ranking){
                    //网络请求
                    ranking_list(range,"1");
                } else {
                    //网络请求
                    ranking_list(range,"2");
                }
            }
        });
        ctl_rank_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The range is position plus one, so 0 gives "1" and 1 gives "2". It is stored so
                // a later radio change reuses it.
                range = String.valueOf(position + 1);
                if (rb_rank_transaction_ranking.isChecked()){
                    //网络请求
                    ranking_list(String.valueOf(position + 1),"1");
                } else {
                    //网络请求
                    ranking_list(String.valueOf(position + 1),"2");
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Closes the screen. It takes a View so it can serve as a click handler.
     */
    public void back(View view) {
        finish();
    }
}
