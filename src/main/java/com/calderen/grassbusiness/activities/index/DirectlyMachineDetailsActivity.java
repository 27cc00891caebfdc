/*
 * Shows the current user's machines as a paged list, filtered by one of three binding/activation
 * tabs and a date range, fetched from a backend list endpoint. initUI builds the tabs, the date
 * picker and the adapter, and issues the first request for tab one, page 1. Tab switches,
 * pull-to-refresh, load-more and the picker's finish button all call machine_list with a type, two
 * dates and a page. Its callback fills machineList, which the adapter draws. The fields
 * type_state, page and otdDate hold the current filter between these calls. otdDate is kept as two
 * dotted dates joined by a dash and is turned into two dashed dates for every request.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.ImageView;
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
import com.calderen.grassbusiness.utils.PropertiesUtil;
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

/*
* 直营机具明细
* */
public class DirectlyMachineDetailsActivity extends GDSBaseActivity {
    @BindView(R.id.ctl_dmd_title)
    CommonTabLayout ctl_dmd_title;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;

    @BindView(R.id.rv_dmd_list)
    RecyclerView rv_dmd_list;
    @BindView(R.id.srl_dmd_list)
    SmartRefreshLayout srl_dmd_list;

    @BindView(R.id.iv_dmd_no_data)
    ImageView iv_dmd_no_data;


    /**
     * Tab order matters: the selected index plus one becomes both the request type and type_state.
     */
    private String[] title = new String[]{"未绑定", "已绑定", "已激活"};
    private ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
    /**
     * The adapter wraps machineList directly, so the list is changed in place and
     * notifyDataSetChanged redraws it; assigning a new list to machineList would detach it from
     * the adapter.
     */
    private CommonAdapter<MyselfMachineBean> adapter;
    private ArrayList<MyselfMachineBean> machineList = new ArrayList<>();
    /**
     * Holds 1 to 3 to mirror the selected tab. It picks the request type on refresh and load-more,
     * and convert reads it to hide merchant fields on the first tab.
     */
    private int type_state = 1;
    /**
     * Pages start at 1. Load-more increments this before requesting and a failed load-more steps
     * it back; every other reload resets it to 1.
     */
    private int page = 1;
    /**
     * Covers today minus 29 days through today, 30 days inclusive, as "yyyy.MM.dd-yyyy.MM.dd".
     * Dots are used inside each half so that splitting on "-" yields exactly the start and end
     * halves.
     */
    private String otdDate = beforeAfterDate(-29) + "-" + beforeAfterDate(0);

    @Override
    public int getLayout() {
        return R.layout.activity_directly_machines_details;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("自营机具明细");
        // The label must hold the range before the next call, because initCustomTimePicker parses
        // its end date to bound the picker.
        tv_mc_date.setText(beforeAfterDate(-29) + "-" + beforeAfterDate(0));

        initCustomTimePicker();

        for (int i = 0; i < title.length; i++) {
            arrayList.add(new TabEntity(title[i]));
        }
        ctl_dmd_title.setTabData(arrayList);

        rv_dmd_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // Each half of otdDate is split on dots into year, month and day and rejoined with dashes,
        // so the server receives yyyy-MM-dd strings; type "1" matches the first tab.
        machine_list(PropertiesUtil.getInstance().getString("user_id", ""), "1", otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], page);

        // convert binds one MyselfMachineBean to an item row; it also reads type_state, so
        // redrawing after a tab switch applies that tab's visibility rules.
        adapter = new CommonAdapter<MyselfMachineBean>(context, R.layout.item_mm_rv, machineList) {
            @Override
            protected void convert(final ViewHolder viewHolder, final MyselfMachineBean bean, int i) {
                TextView item_tv_merchant_name_phone = viewHolder.getView(R.id.item_tv_merchant_name_phone);
                TextView item_tv_policy_name = viewHolder.getView(R.id.item_tv_policy_name);
                TextView item_tv_machine_number = viewHolder.getView(R.id.item_tv_machine_number);
                TextView item_tv_merchant_number = viewHolder.getView(R.id.item_tv_merchant_number);
                TextView item_tv_act_state = viewHolder.getView(R.id.item_tv_act_state);
                TextView item_tv_bind_state = viewHolder.getView(R.id.item_tv_bind_state);
                TextView item_tv_time_at = viewHolder.getView(R.id.item_tv_time_at);
                TextView item_tv_merchant_type = viewHolder.getView(R.id.item_tv_merchant_type);
                item_tv_merchant_type.setVisibility(View.VISIBLE);

                item_tv_merchant_name_phone.setText(bean.getMerchant_name() + "\t" + bean.getMerchant_phone());
                item_tv_policy_name.setText("型号：" + bean.getName());
                item_tv_machine_number.setText("机具号：" + bean.getMachine_number());
                item_tv_merchant_number.setText("商户号：" + bean.getMerchant_number());
                // Only a machine_type of exactly "1" is shown as standard; any other value,
                // including null, is shown as the deposit-free version, since equals on the
                // literal tolerates null.
                if ("1".equals(bean.getMachine_type())) {
                    item_tv_merchant_type.setText("机具类型：标准版");
                } else {
                    item_tv_merchant_type.setText("机具类型：免押版");
                }
                // "0" means not activated and "1" activated; any other value, including null,
                // falls through to the reward-claimed text.
                if ("0".equals(bean.getAct_state())) {
                    item_tv_act_state.setText("未激活");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.gray_CE));
                } else if ("1".equals(bean.getAct_state())) {
                    item_tv_act_state.setText("已激活");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.theme_color));
                } else {
                    item_tv_act_state.setText("已领取激活奖励");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.theme_color));
                }
                if ("0".equals(bean.getBind_state())) {
                    item_tv_bind_state.setText("未绑定");
                    item_tv_bind_state.setTextColor(getResources().getColor(R.color.gray_CE));
                } else {
                    item_tv_bind_state.setText("已绑定");
                    item_tv_bind_state.setTextColor(getResources().getColor(R.color.theme_color));
                }

                // The unbound tab hides the merchant name, merchant number and time line; the
                // other two tabs show them.
                if (type_state == 1) {
                    item_tv_merchant_name_phone.setVisibility(View.GONE);
                    item_tv_merchant_number.setVisibility(View.GONE);
                    item_tv_time_at.setVisibility(View.GONE);
                } else {
                    item_tv_merchant_name_phone.setVisibility(View.VISIBLE);
                    item_tv_merchant_number.setVisibility(View.VISIBLE);
                    item_tv_time_at.setVisibility(View.VISIBLE);
                }
                // The bind time is shown only for a machine that is bound but not activated; every
                // other case shows the activation time, even when unbound.
                if ("0".equals(bean.getAct_state()) && !"0".equals(bean.getBind_state())) {
                    item_tv_time_at.setText("绑定时间：" + bean.getBind_at());
                } else {
                    item_tv_time_at.setText("激活时间：" + bean.getAct_at());
                }

            }
        };

        rv_dmd_list.setAdapter(adapter);

    }

    @Override
    public void regUIEvent() {
        ctl_dmd_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Clearing before the request empties the old tab's rows at once instead of
                // leaving them visible until the response arrives.
                machineList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                if (position == 0) {
                    machine_list(PropertiesUtil.getInstance().getString("user_id", ""), "1", otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], 1);
                    // type_state is set after the request is issued. The response arrives later,
                    // so when the callback redraws, convert already sees the new tab's value.
                    type_state = 1;
                } else if (position == 1) {
                    machine_list(PropertiesUtil.getInstance().getString("user_id", ""), "2", otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], 1);
                    type_state = 2;
                } else {
                    machine_list(PropertiesUtil.getInstance().getString("user_id", ""), "3", otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], 1);
                    type_state = 3;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        srl_dmd_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request so it asks for the next page; if the
                // request fails, the failed callback steps it back.
                page++;
                if (type_state == 1) {
                    machine_list(PropertiesUtil.getInstance().getString("user_id", ""), "1", otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], page);
                } else if (type_state == 2) {
                    machine_list(PropertiesUtil.getInstance().getString("user_id", ""), "2", otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], page);
                } else {
                    machine_list(PropertiesUtil.getInstance().getString("user_id", ""), "3", otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], page);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback clear machineList, so refresh replaces the
                // rows instead of appending to them.
                page = 1;
                if (type_state == 1) {
                    machine_list(PropertiesUtil.getInstance().getString("user_id", ""), "1", otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], page);
                } else if (type_state == 2) {
                    machine_list(PropertiesUtil.getInstance().getString("user_id", ""), "2", otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], page);
                } else {
                    machine_list(PropertiesUtil.getInstance().getString("user_id", ""), "3", otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], page);
                }
            }
        });

        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pvCustomTime is built during initUI, which runs before the listeners registered
                // here can fire.
                pvCustomTime.show();
            }
        });

    }

    public void back(View view) {
        finish();
    }

    /**
     * The final page parameter is captured by the callback and shadows the field; inside the
     * callback, plain page means this argument, and the field is reached through
     * DirectlyMachineDetailsActivity.this.
     */
    private void machine_list(String user_id, String type, String start_at, String end_at, final int page) {
        Map<String, String> params = new HashMap();
        params.put("user_id", user_id);
        params.put("type", type);
        params.put("start_at", start_at);
        params.put("end_at", end_at);
        params.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        // The "dmd" tag is passed back to succeed, which ignores responses carrying any other tag.
        NetData.HeadGet("https://backend.example/api/machine_list", params, "dmd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (tag.equals("dmd")) {
                    // Rows are read from the "data" array nested inside the top-level "data"
                    // object.
                    JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("data");
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        machineList.clear();
                    }
                    // An empty first page shows the no-data image. An empty later page keeps the
                    // rows already loaded and only toasts that there is no machine data.
                    if (page == 1 && jsonArray.length() == 0) {
                        iv_dmd_no_data.setVisibility(View.VISIBLE);
                    } else {
                        if (jsonArray.length() > 0) {
                            iv_dmd_no_data.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is converted back to JSON text and mapped
                                // onto MyselfMachineBean by Gson field names.
                                MyselfMachineBean myselfMachineBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), MyselfMachineBean.class);
                                machineList.add(myselfMachineBean);
                            }
                        } else {
                            ToastUtils.show("暂无机具数据!");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Both are finished because the same callback serves pull-to-refresh and
                    // load-more, and only one of them is running.
                    srl_dmd_list.finishRefresh();
                    srl_dmd_list.finishLoadMore();
                }

            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // Only a load-more (page above 1) is rolled back. For example, if a load-more from
                // page 2 to 3 fails, the field returns to 2, so the next load-more asks for 3
                // again.
                if (page > 1) {
                    DirectlyMachineDetailsActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_dmd_list.finishRefresh();
                srl_dmd_list.finishLoadMore();
            }
        });

    }

    /**
     * Built once by initCustomTimePicker and reused each time the date label is tapped.
     */
    private TimePickerView pvCustomTime;
    /**
     * Together these two act as a start/end toggle: whichever is checked receives the wheel's
     * current date.
     */
    private RadioButton rb_pd_start, rb_pd_end;

    private void initCustomTimePicker() {
        // The wheels open on today's date.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        String dateRange = tv_mc_date.getText().toString();//当前日期区间
        String[] dates = dateRange.split("-");
        // The lower bound is the start of the epoch; the upper bound is the end date parsed from
        // the label.
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The label's end half is split on dots; one is subtracted from the month because Calendar
        // months are zero-based, so ".05." becomes 4.
        endDate.set(Integer.valueOf(dates[1].split("\\.")[0]), Integer.valueOf(dates[1].split("\\.")[1]) - 1, Integer.valueOf(dates[1].split("\\.")[2]));
        //时间选择器 ，自定义布局
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

            }
        });
        timePickerBuilder.setDate(selectedDate);
        timePickerBuilder.setRangDate(startDate, endDate);
        timePickerBuilder.setLayoutRes(R.layout.pickview_date, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tv_finish = v.findViewById(R.id.tv_finish);
                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);
                // The toggles start from the current range so that finishing without turning the
                // wheels keeps the existing dates.
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new range is taken from the toggle labels, which keep the dotted
                        // yyyy.MM.dd form, so later splits on "-" and "." still work.
                        otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                        tv_mc_date.setText(otdDate);
                        page = 1;
                        // The tab is kept by passing type_state as the type, and page 1 is
                        // requested, matching the reset field.
                        machine_list(PropertiesUtil.getInstance().getString("user_id", ""), String.valueOf(type_state), otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], 1);
                        pvCustomTime.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomTime.dismiss();
                    }
                });
            }
        });
        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Each wheel movement overwrites only the checked toggle, so the user picks the
                // start and end in turn by switching toggles.
                if (rb_pd_start.isChecked()) {
                    rb_pd_start.setText(getTime(date));
                } else {
                    rb_pd_end.setText(getTime(date));
                }
            }
        });
        timePickerBuilder.setContentTextSize(18);
        // Only the year, month and day wheels are shown; the hour, minute and second flags are
        // false.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.setLabel("年", "月", "日", null, null, null);
        timePickerBuilder.setLineSpacingMultiplier(1.2f);
        timePickerBuilder.setTextXOffset(0, 0, 0, 40, 0, -40);
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.setDividerColor(0xFF24AD9D);
        pvCustomTime = timePickerBuilder.build();
    }

    /**
     * Shifts the current time by whole days and formats it as yyyy.MM.dd. The 24L makes the
     * product long: -29 days is -2,505,600,000 ms, which would overflow an int.
     */
    public static String beforeAfterDate(int beforeAfter) {
        // The offset is turned into text here only because getStrTime takes the timestamp as a
        // string.
        String timeMillis = String.valueOf(System.currentTimeMillis() + beforeAfter * 24L * 60 * 60 * 1000);
        return getStrTime(timeMillis, "yyyy.MM.dd");
    }

    // 字符串时间转换
    public static String getStrTime(String timeStamp, String timeType) {
        // Uses the default locale and time zone; Long.valueOf throws NumberFormatException if
        // timeStamp is not a number.
        SimpleDateFormat sdf = new SimpleDateFormat(timeType);
        long millis = Long.valueOf(timeStamp);
        return sdf.format(new Date(millis));
    }

    private String getTime(Date date) {
        // Uses the same pattern as beforeAfterDate, so wheel choices match the format of the
        // otdDate halves.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return(format.format(date));
    }

}
