/*
 * Shows a paged list of one team member's machines, split across three tabs and filtered by a date
 * range. initUI fills the header from intent extras, builds the tabs and the date picker, starts
 * the first request and attaches the adapter. regUIEvent wires tab changes, pull-to-refresh,
 * load-more and the date label. Every path ends in machine_list, which sends the member id, the
 * tab's type ("1" to "3"), the range rewritten from dotted to hyphenated dates, and a page number.
 * The fields type_state, page and otdDate are shared across these paths, and the response callback
 * replaces or extends machineList before redrawing the adapter.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.MyselfMachineBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.calderen.grassbusiness.utils.TabEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamEquipmentDetailsDetailsActivity extends GDSBaseActivity {

    @BindView(R.id.ctl_tedd_title)
    CommonTabLayout ctl_tedd_title;

    /**
     * Tab labels in display order; tab position 0, 1 and 2 becomes request type "1", "2" and "3",
     * so reordering this array changes which data each tab loads.
     */
    private String[] title = {"未绑定", "已绑定", "已激活"};
    private ArrayList<CustomTabEntity> arrayList = new ArrayList<>();

    /**
     * Backing list handed to the adapter by reference; the response callbacks and the tab listener
     * mutate it in place and then call notifyDataSetChanged.
     */
    private ArrayList<MyselfMachineBean> machineList = new ArrayList<>();
    private CommonAdapter<MyselfMachineBean> adapter;

    @BindView(R.id.srl_tedd_list)
    SmartRefreshLayout srl_tedd_list;

    /**
     * Currently selected tab as 1 to 3, matching the request type; load-more, refresh and the date
     * picker reuse it, and responses for any other type are dropped.
     */
    private int type_state = 1;

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @BindView(R.id.rv_tedd_list)
    RecyclerView rv_tedd_list;

    @BindView(R.id.tv_ted_maker_name_phone)
    TextView tv_ted_maker_name_phone;

    @BindView(R.id.tv_ted_maker_machine_count)
    TextView tv_ted_maker_machine_count;

    @BindView(R.id.tv_ted_maker_activate)
    TextView tv_ted_maker_activate;

    /**
     * Next page to request; refresh, tab change and a new date range reset it to 1, load-more
     * advances it.
     */
    private int page = 1;

    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    private TimePickerView pvCustomTime;

    /**
     * Range as two yyyy.MM.dd dates joined by "-"; the dotted form matters because requests split
     * on "-" to separate start and end, then on "." to rebuild yyyy-MM-dd. The default starts 29
     * days back, so it covers 30 days including today.
     */
    private String otdDate = beforeAfterDate(-29) + "-" + beforeAfterDate(0);
    private RadioButton rb_pd_start, rb_pd_end;

    @Override
    public int getLayout() {
        return R.layout.activity_team_equipment_details_details;
    }


    @Override
    public void initUI() {

        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(TeamEquipmentDetailsDetailsActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(TeamEquipmentDetailsDetailsActivity.this, true, false);

        tv_project_title.setText("团队机具明细");

        // Must run before initCustomTimePicker, which reads this label to set the picker's latest
        // selectable day.
        tv_mc_date.setText(beforeAfterDate(-29)+ "-" + beforeAfterDate(0));

        initCustomTimePicker();

        // One tab entity per label, in the same order as title.
        for (int i = 0; i < title.length; i++) {

            arrayList.add(new TabEntity(title[i]));

        }

        ctl_tedd_title.setTabData(arrayList);

        tv_ted_maker_name_phone.setText(getIntent().getStringExtra("merchant_name_phone"));
        // Extras are concatenated as-is, so a missing extra shows as the text "null".
        tv_ted_maker_machine_count.setText("出机数量：" + getIntent().getStringExtra("machine_count") + "台");
        tv_ted_maker_activate.setText("激活数量：" + getIntent().getStringExtra("activate") + "台");

        rv_tedd_list.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));

        // Initial load for the first tab (type "1") and page 1; each side of otdDate goes from
        // yyyy.MM.dd to yyyy-MM-dd by splitting on "." and rejoining with "-".
        machine_list(getIntent().getStringExtra("id"),"1",otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],
                otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],page);

        // Rows are bound from machineList; type_state is read at bind time, so rows redrawn after
        // a tab switch follow the new tab.
        adapter = new CommonAdapter<MyselfMachineBean>(context,R.layout.item_mm_rv,machineList) {
            @Override
            protected void convert(ViewHolder holder, MyselfMachineBean bean, int position) {
                TextView tv_merchant = holder.getView(R.id.item_tv_merchant_name_phone);
                TextView tv_model_name = holder.getView(R.id.item_tv_policy_name);
                TextView tv_machine_no = holder.getView(R.id.item_tv_machine_number);
                TextView tv_merchant_no = holder.getView(R.id.item_tv_merchant_number);
                TextView tv_act_state = holder.getView(R.id.item_tv_act_state);
                TextView tv_bind_state = holder.getView(R.id.item_tv_bind_state);
                TextView tv_time_at = holder.getView(R.id.item_tv_time_at);
                TextView tv_machine_type = holder.getView(R.id.item_tv_merchant_type);

                tv_machine_type.setVisibility(View.VISIBLE);
                tv_merchant.setText(bean.getMerchant_name() + "\t" + bean.getMerchant_phone());
                tv_model_name.setText("型号：" + bean.getName());
                tv_machine_no.setText("机具号：" + bean.getMachine_number());
                tv_merchant_no.setText("商户号：" + bean.getMerchant_number());

                // Only "1" gets the first label; any other value, null included, gets the second.
                if ("1".equals(bean.getMachine_type())) {
                    tv_machine_type.setText("机具类型：标准版");
                } else {
                    tv_machine_type.setText("机具类型：免押版");
                }

                // "0" and "1" get their own labels and colours; any other value, null included,
                // falls through to the third label.
                if ("0".equals(bean.getAct_state())) {
                    tv_act_state.setText("未激活");
                    tv_act_state.setTextColor(getResources().getColor(R.color.gray_CE));
                } else if ("1".equals(bean.getAct_state())) {
                    tv_act_state.setText("已激活");
                    tv_act_state.setTextColor(getResources().getColor(R.color.theme_color));
                } else {
                    tv_act_state.setText("已领取激活奖励");
                    tv_act_state.setTextColor(getResources().getColor(R.color.theme_color));
                }

                if ("0".equals(bean.getBind_state())) {
                    tv_bind_state.setText("未绑定");
                    tv_bind_state.setTextColor(getResources().getColor(R.color.gray_CE));
                } else {
                    tv_bind_state.setText("已绑定");
                    tv_bind_state.setTextColor(getResources().getColor(R.color.theme_color));
                }

                // On the first tab the merchant, merchant number and time rows are hidden; the
                // other two tabs show them.
                if (type_state == 1) {
                    tv_merchant.setVisibility(View.GONE);
                    tv_merchant_no.setVisibility(View.GONE);
                    tv_time_at.setVisibility(View.GONE);
                } else {
                    tv_merchant.setVisibility(View.VISIBLE);
                    tv_merchant_no.setVisibility(View.VISIBLE);
                    tv_time_at.setVisibility(View.VISIBLE);
                }

                // A bound machine that is not yet activated shows its bind time; every other
                // combination shows the activation time.
                if ("0".equals(bean.getAct_state()) && !"0".equals(bean.getBind_state())) {
                    tv_time_at.setText("绑定时间：" + bean.getBind_at());
                } else {
                    tv_time_at.setText("激活时间：" + bean.getAct_at());
                }
            }
        };

        rv_tedd_list.setAdapter(adapter);


    }

    /**
     * Public with a single View parameter, the form Android uses for handlers named in a layout's
     * onClick attribute.
     */
    public void back(View view) {

        finish();

    }

    @Override
    public void regUIEvent() {

        ctl_tedd_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Clearing right away keeps the previous tab's rows from showing while the new
                // request is pending.
                machineList.clear();
                adapter.notifyDataSetChanged();
                page = 1;

                // Position maps to type by adding one; each branch asks for page 1 with the
                // current date range.
                if (position == 0) {

                    machine_list(getIntent().getStringExtra("id"), "1",
                            otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],
                            otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],1);
                    // Updating type_state lets later load-more, refresh and date changes use this
                    // tab, and lets the response filter accept this tab's data.
                    type_state = 1;

                }else if (position == 1) {

                    machine_list(getIntent().getStringExtra("id"), "2",
                            otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],
                            otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],1);
                    type_state = 2;

                } else {

                    machine_list(getIntent().getStringExtra("id"), "3",
                            otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],
                            otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],1);
                    type_state = 3;

                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        srl_tedd_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // page advances before the request; a failed request steps it back, while an empty
                // page keeps it.
                page++;

                // Same date conversion as the initial load; only the type and the advanced page
                // differ per branch.
                if (type_state == 1){

                    machine_list(getIntent().getStringExtra("id"), "1",
                            otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],
                            otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],page);

                } else if (type_state == 2) {

                    machine_list(getIntent().getStringExtra("id"), "2",
                            otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],
                            otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],page);

                } else {

                    machine_list(getIntent().getStringExtra("id"), "3",
                            otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],
                            otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],page);

                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Resetting to 1 makes the success callback clear the list, so a refresh replaces
                // the rows instead of appending.
                page = 1;

                if (type_state == 1){

                    machine_list(getIntent().getStringExtra("id"), "1",
                            otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],
                            otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],page);

                } else if (type_state == 2) {

                    machine_list(getIntent().getStringExtra("id"), "2",
                            otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],
                            otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],page);

                } else {

                    machine_list(getIntent().getStringExtra("id"), "3",
                            otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],
                            otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],page);

                }

            }
        });

        // Tapping the date label opens the picker built in initCustomTimePicker; the request is
        // sent from the picker's confirm button.
        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pvCustomTime.show();

            }
        });

    }

    /**
     * 团队机具详情明细
     *
     * @param user_id
     * @param type
     * @param start_at
     * @param end_at
     * @param page
     */
    private void machine_list(String user_id, String type, String start_at, String end_at,int page) {

        // All query values are strings, so the page number is converted before it goes into the
        // map.
        Map<String,String> map = new HashMap<>();

        map.put("user_id",user_id);
        map.put("type",type);
        map.put("start_at",start_at);
        map.put("end_at",end_at);
        map.put("page",String.valueOf(page));

        NetData.showProgressDialog(TeamEquipmentDetailsDetailsActivity.this);

        // The tag "tedd" is passed with the request and checked in succeed so that only this
        // screen's responses are handled.
        NetData.HeadGet("https://api.grass.example/api/machine_list", map,"tedd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {

                // Responses for any other tag, or for a tab no longer selected, are ignored. The
                // list and the refresh indicators are left as they are.
                if (!tag.equals("tedd") || !type.equals(String.valueOf(type_state))) return;

                // The list is expected under a "data" array nested in a "data" object.
                JSONArray dataArray = json.optJSONObject("data").optJSONArray("data");

                // This page is the method parameter, which hides the field, so the check is
                // against the page that was requested: page 1 replaces the list, later pages
                // append.
                if (page == 1){
                    machineList.clear();
                }

                // An empty page leaves the list untouched apart from the earlier clear, so a first
                // page with no data shows an empty list plus the toast.
                if (dataArray.length() > 0) {

                    for (int i = 0; i < dataArray.length(); i++) {

                        // Each array element is turned back into a JSON string and parsed by Gson
                        // into a bean.
                        MyselfMachineBean bean = new Gson().fromJson(dataArray.optJSONObject(i).toString(), MyselfMachineBean.class);

                        machineList.add(bean);

                    }

                } else {

                    ToastUtils.show("暂无商户数据!");

                }

                adapter.notifyDataSetChanged();

                // The same callback serves both refresh and load-more, so both indicators are
                // stopped whichever one started the request.
                srl_tedd_list.finishRefresh();
                srl_tedd_list.finishLoadMore();

            }

            @Override
            public void failed(JSONObject json) {

                ToastUtils.show(json.optString("message"));
                // The parameter page decides and the field is decremented; for example, if
                // load-more moves the field from 2 to 3 and that request fails, the field returns
                // to 2, so the next load-more asks for page 3 again.
                if (page > 1) {
                    TeamEquipmentDetailsDetailsActivity.this.page--;
                }
                adapter.notifyDataSetChanged();

                srl_tedd_list.finishRefresh();
                srl_tedd_list.finishLoadMore();
            }
        });

    }

    /**
     * Builds the range picker once; the wheel edits whichever of two radio buttons is checked, and
     * the confirm button applies the range.
     */
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        String date_at = tv_mc_date.getText().toString();

        // dates[0] is the start and dates[1] the end of the label's dotted range.
        String[] dates = date_at.split("-");
        // Calendar months are zero-based, so month 0 here is January.
        startDate.set(1970, 0, 1);

        Calendar endDate = Calendar.getInstance();

        // The end date from the label sets the upper bound; Calendar months are zero-based, so the
        // month read from the text has 1 subtracted.
        endDate.set(Integer.valueOf(dates[1].split("\\.")[0]), Integer.valueOf(dates[1].split("\\.")[1]) - 1, Integer.valueOf(dates[1].split("\\.")[2]));

        // Left empty because the range is applied by the custom confirm button, not by the
        // picker's own selection callback.
        TimePickerBuilder builder = new TimePickerBuilder(TeamEquipmentDetailsDetailsActivity.this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

            }

        });

        // The wheel opens on the current moment, within the 1970 to end-of-range limits set next.
        builder.setDate(selectedDate);
        builder.setRangDate(startDate, endDate);

        builder.setLayoutRes(R.layout.pickview_date, new CustomListener() {

            @Override
            public void customLayout(final View v) {

                final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                final TextView cancel = v.findViewById(R.id.tv_cancel);

                // These fields are assigned here, and onTimeSelectChanged writes into them, so
                // that listener depends on this layout having been set up.
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);

                // Both buttons start with the current range halves, so confirming without
                // scrolling re-sends the same range.
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);

                tvSubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Rebuilt in the same dotted "start-end" form, because getTime writes
                        // yyyy.MM.dd into the buttons and every request splits that form.
                        otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();

                        tv_mc_date.setText(otdDate);

                        // Back to page 1 so the success callback clears the list before adding
                        // rows for the new range.
                        page = 1;

                        // Uses the current tab's type; the list is not cleared here, since the
                        // page 1 response does that.
                        machine_list(getIntent().getStringExtra("id"), String.valueOf(type_state),
                                otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],
                                otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],1);

                        pvCustomTime.dismiss();

                    }

                });

                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Cancel only closes the picker; otdDate and the label keep their previous
                        // values.
                        pvCustomTime.dismiss();

                    }

                });

            }
        });
        // Each wheel change updates the start button when it is checked and the end button
        // otherwise, so the two ends are edited one at a time.
        builder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {

            @Override
            public void onTimeSelectChanged(Date date) {

                if (rb_pd_start.isChecked()) {

                    rb_pd_start.setText(getTime(date));

                } else {

                    rb_pd_end.setText(getTime(date));

                }

            }
        });

        builder.setContentTextSize(18);
        // Flags in order year, month, day, hour, minute, second: only the three date wheels are
        // shown.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        // Labels follow the same order; the three time labels are null because those wheels are
        // hidden.
        builder.setLabel("年", "月", "日", null, null, null);
        //设置间距倍数,根据实际情况自己调整
        builder.setLineSpacingMultiplier(1.2f);
        //偏差
        builder.setTextXOffset(0, 0, 0, 40, 0, -40);
        // 是否显示居中label的逻辑
        builder.isCenterLabel(false);
        builder.setDividerColor(0xFF24AD9D);
        pvCustomTime = builder.build();
    }

    /**
     * Returns today shifted by a number of days, as yyyy.MM.dd. The 24L makes the product long: 30
     * days is 2,592,000,000 ms, which would overflow int (max 2,147,483,647). A negative argument
     * moves backwards, as in the default -29.
     */
    public static String beforeAfterDate(int beforeAfter) {

        long nowTime = System.currentTimeMillis();
        long newTime = nowTime + beforeAfter * 24L * 60L * 60L * 1000L;

        // The millisecond value goes through a string because getStrTime parses its input with
        // Long.valueOf.
        return getStrTime(String.valueOf(newTime), "yyyy.MM.dd");

    }

    /**
     * Parses an epoch-millisecond string and formats it with the given pattern in the default time
     * zone; a non-numeric string throws NumberFormatException.
     */
    public static String getStrTime(String timeString, String timeFormat) {

        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);

        long time_at = Long.valueOf(timeString);

        return sdf.format(new Date(time_at));
    }

    /**
     * Uses the same yyyy.MM.dd pattern as beforeAfterDate so picked dates fit the splitting done
     * on otdDate.
     */
    private String getTime(Date date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

        return format.format(date);

    }

}
