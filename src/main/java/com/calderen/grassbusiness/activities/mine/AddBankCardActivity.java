/*
 * Collects a bank card's number, bank name, city, branch and reserve phone, and posts them to the
 * bank-binding endpoint. When a card is already stored in PropertiesUtil, the form is prefilled
 * with a masked card number and phone, while the real values are kept in bank_code and
 * reserve_phone. Text watchers keep those fields current after each edit, and focus listeners put
 * the real values back into the inputs. Region data for a three-level province/city/area picker is
 * parsed on a worker thread started through mHandler, and MSG_LOAD_SUCCESS sets isLoaded so the
 * picker may open. After a successful bind, the activity requests the user profile, which is
 * written back to preferences, and then finishes.
 */
package com.calderen.grassbusiness.activities.mine;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.BankInfo;
import com.calderen.grassbusiness.bean.JsonBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.GetJsonDataUtil;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddBankCardActivity extends GDSBaseActivity {
    /**
     * Message codes for mHandler: MSG_LOAD_DATA starts the parsing thread and MSG_LOAD_SUCCESS
     * marks the picker data as ready; parseData sends MSG_LOAD_FAILED when the region JSON cannot
     * be parsed.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @BindView(R.id.et_abc_card_num)
    EditText et_abc_card_num;

    @BindView(R.id.et_abc_bank_name)
    EditText et_abc_bank_name;

    @BindView(R.id.tv_abc_select_city)
    TextView tv_abc_select_city;

    @BindView(R.id.et_abc_zh)
    EditText et_abc_zh;

    @BindView(R.id.et_abc_phone)
    EditText et_abc_phone;


    @BindView(R.id.fb_abc_confirm)
    FilterButton fb_abc_confirm;
    /**
     * Worker that runs initJsonData; the null check in handleMessage means it is created and
     * started at most once.
     */
    private Thread thread;
    /**
     * Written only from handleMessage on the main thread and read by the city click listener, so
     * the picker never sees half-built lists.
     */
    private boolean isLoaded = false;
    /**
     * Unmasked card number. The input may show a masked form, so submission and the Luhn check
     * read this field, not the EditText.
     */
    private String bank_code;
    private String reserve_phone;
    /**
     * Picked region in "province###city###area" form, the same layout that the stored bank_city
     * value is split on during prefill.
     */
    private String selectCity;

    @Override
    public int getLayout() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("添加银行卡");

        // Prefill happens only when a card number is already stored; otherwise the form starts
        // empty and the three value fields stay null until the user types.
        if (!"".equals(PropertiesUtil.getInstance().getString("bank_code", ""))) {
            et_abc_bank_name.setText(PropertiesUtil.getInstance().getString("bank_name", ""));
            // The stored city is expected to hold at least three "###"-separated parts, which are
            // shown joined with no separator, e.g. "A###B###C" shows as "ABC".
            tv_abc_select_city.setText(PropertiesUtil.getInstance().getString("bank_city", "").split("###")[0] +
                    PropertiesUtil.getInstance().getString("bank_city", "").split("###")[1] +
                    PropertiesUtil.getInstance().getString("bank_city", "").split("###")[2]);
            et_abc_zh.setText(PropertiesUtil.getInstance().getString("bank_source", ""));
            // Masks the middle four digits of an 11-digit run, e.g. "13812345678" becomes
            // "138****5678".
            et_abc_phone.setText(PropertiesUtil.getInstance().getString("reserve_phone", "").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            // Shows the first four and last four characters around eight stars, e.g.
            // "6222021234567890123" becomes "6222********0123"; the stored number needs at least
            // four characters.
            et_abc_card_num.setText(PropertiesUtil.getInstance().getString("bank_code", "").substring(0, 4) + "********"
                    + PropertiesUtil.getInstance().getString("bank_code", "").substring(PropertiesUtil.getInstance().getString("bank_code", "").length() - 4, PropertiesUtil.getInstance().getString("bank_code", "").length()));
            // The inputs now hold masked text, so the real card number, city and phone are kept
            // here for submission.
            bank_code = PropertiesUtil.getInstance().getString("bank_code", "");
            selectCity = PropertiesUtil.getInstance().getString("bank_city", "");
            reserve_phone = PropertiesUtil.getInstance().getString("reserve_phone", "");
        }

        // Watchers are attached after the prefill. Attached earlier, the afterTextChanged
        // callbacks would overwrite bank_code and reserve_phone with the masked text.
        et_abc_card_num.addTextChangedListener(bankcodeWatcher);
        et_abc_zh.addTextChangedListener(editWatcher);
        et_abc_phone.addTextChangedListener(phoneWatcher);
        // Handled on the main thread, which starts the background parse of the region data.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    public void regUIEvent() {
        et_abc_card_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Replaces the masked text with the real number on focus. This setText fires
                    // bankcodeWatcher, which stores the same value back into bank_code.
                    et_abc_card_num.setText(bank_code);
                }

            }
        });

        et_abc_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Same unmasking for the phone; phoneWatcher then rewrites reserve_phone with
                    // the identical value.
                    et_abc_phone.setText(reserve_phone);
                }

            }
        });


        // Tapping the bank-name field fills it from BankInfo, but only when the card input is
        // non-empty and bank_code passes the Luhn check. Otherwise a toast asks for a valid card
        // number.
        et_abc_bank_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(et_abc_card_num.getText().toString())) {
                    if (matchLuhn(bank_code)) {
                        String cardName = BankInfo.getBankName(bank_code);
                        et_abc_bank_name.setText(cardName);
                    } else {
                        ToastUtils.show("请先输入正确的银行卡号");
                        et_abc_bank_name.setText("");
                    }
                } else {
                    ToastUtils.show("请先输入正确的银行卡号");
                }
            }
        });
        tv_abc_select_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens once the region data is fully parsed; a tap before that does
                // nothing.
                if (!isLoaded) return;
                hideSoftKeyboard();
                showPickerView();
            }
        });
        // Checks the card, city, branch and phone inputs in that order, and the first empty one
        // stops submission with a toast. The bank name is not checked. The request sends the
        // unmasked bank_code and reserve_phone and the "###" form of the city, not the displayed
        // text.
        fb_abc_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(et_abc_card_num.getText().toString())) {
                    ToastUtils.show("请填写银行卡号!");
                    return;
                }
                if ("".equals(tv_abc_select_city.getText().toString())) {
                    ToastUtils.show("请选择城市!");
                    return;
                }
                if ("".equals(et_abc_zh.getText().toString())) {
                    ToastUtils.show("请填写开户支行!");
                    return;
                }
                if ("".equals(et_abc_phone.getText().toString())) {
                    ToastUtils.show("请填写手机号!");
                    return;
                }
                bank_bind(et_abc_bank_name.getText().toString(), bank_code, et_abc_zh.getText().toString(), selectCity, reserve_phone);
            }
        });
    }

    /**
     * Sends the five fields as a form map and shows a progress dialog before the POST.
     */
    private void bank_bind(String bankName, String bankCode, String bankSource, String bankCity, String reservePhone) {
        Map<String, String> params = new HashMap<>();
        params.put("bank_name", bankName);
        params.put("bank_code", bankCode);
        params.put("bank_source", bankSource);
        params.put("bank_city", bankCity);
        params.put("reserve_phone", reservePhone);
        NetData.showProgressDialog(AddBankCardActivity.this);
        // The request is tagged "abc", and each callback ignores responses carrying a different
        // tag.
        NetData.HeadPost("https://shop-api.example/api/user/bank_bind", params, "abc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("abc")) return;
                ToastUtils.show("绑定成功!");
                // The profile request is only started here. finish() runs right after it, so the
                // profile callback stores its data after this screen has closed.
                UserBasicInformation();
                finish();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });

    }

    /**
     * Fetches the current user and copies its fields into PropertiesUtil. The id_card and bank
     * flags are set to "1" or "0" depending on whether those objects are present, and their
     * sub-fields are stored only when present. TJ_USERNUM gets the parent's phone when a parent
     * exists, otherwise the user's own phone. This is where the bank_* keys come from that the
     * prefill in initUI reads.
     */
    private void UserBasicInformation() {
        Map<String, String> params = new HashMap<>();
        NetData.HeadGet("https://shop-api.example/api/user/info", params, "abc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("abc")) return;
                JSONObject data = jsonObject.optJSONObject("data");
                JSONObject parent = data.optJSONObject("parent");
                PropertiesUtil.getInstance().setString("name", data.optString("name"));
                PropertiesUtil.getInstance().setString("user_id", data.optString("id"));
                PropertiesUtil.getInstance().setString("nickname", data.optString("nickname"));
                PropertiesUtil.getInstance().setString("phone", data.optString("phone"));
                PropertiesUtil.getInstance().setString("state", data.optString("state"));
                PropertiesUtil.getInstance().setString("invite_code", data.optString("invite_code"));
                PropertiesUtil.getInstance().setString("qr_code", data.optString("qr_code"));
                PropertiesUtil.getInstance().setString("is_union_master", data.optString("is_union_master"));
                if (data.optJSONObject("id_card") != null) {
                    JSONObject id_card = data.optJSONObject("id_card");
                    PropertiesUtil.getInstance().setString("id_card", "1");
                    PropertiesUtil.getInstance().setString("card_no", id_card.optString("card_no"));
                    PropertiesUtil.getInstance().setString("real_name", id_card.optString("real_name"));
                } else {
                    PropertiesUtil.getInstance().setString("id_card", "0");
                }
                if (data.optJSONObject("bank") != null) {
                    JSONObject bank = data.optJSONObject("bank");
                    PropertiesUtil.getInstance().setString("bank", "1");
                    PropertiesUtil.getInstance().setString("bank_city", bank.optString("bank_city"));
                    PropertiesUtil.getInstance().setString("bank_code", bank.optString("bank_code"));
                    PropertiesUtil.getInstance().setString("bank_name", bank.optString("bank_name"));
                    PropertiesUtil.getInstance().setString("bank_source", bank.optString("bank_source"));
                    PropertiesUtil.getInstance().setString("reserve_phone", bank.optString("reserve_phone"));
                } else {
                    PropertiesUtil.getInstance().setString("bank", "0");
                }
                if (parent != null) {
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM, parent.optString("phone"));
                } else {
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM, data.optString("phone"));
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /*
     * 检验卡号正确性
     * 如果能通过Luhn算法则返回true，不能通过则返回false
     */
    public boolean matchLuhn(String cardNumber) {
        // Luhn check. Starting from the second-to-last digit and moving left, every second digit
        // is doubled and its two digits are summed, and the total must be a multiple of ten. For
        // "4242", indices 2 and 0 become 8, giving 8+2+8+2=20, so the result is true. A doubled 7
        // gives 14, which becomes 1+4=5.
        int[] cardNoArr = new int[cardNumber.length()];
        for (int i = 0; i < cardNumber.length(); i++) {
            // Each character is parsed as one digit, so a non-digit character makes
            // Integer.valueOf throw NumberFormatException. An empty string gives a sum of 0 and
            // returns true.
            cardNoArr[i] = Integer.valueOf(String.valueOf(cardNumber.charAt(i)));
        }
        for (int i = cardNumber.length() - 2; i >= 0; i -= 2) {
            cardNoArr[i] <<= 1;
            cardNoArr[i] = cardNoArr[i] / 10 + cardNoArr[i] % 10;
        }
        int sum = 0;
        for (int i = 0; i < cardNoArr.length; i++) {
            sum += cardNoArr[i];
        }
        return sum % 10 == 0;
    }


    /**
     * These lists are filled on the worker thread and read on the UI thread by the picker, which
     * opens only after MSG_LOAD_SUCCESS has set isLoaded.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * Cities per province, indexed [province][city], kept in step with options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Areas indexed [province][city][area]. Each city has at least one entry, "" when it has no
     * areas, so all three levels stay the same length.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Builds a new three-level picker on each call over the lists filled by initJsonData.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(AddBankCardActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx_province = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";
                // The size checks turn an empty level into "" rather than an index lookup.
                String tx_city = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";
                String tx_area = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";
                // Two forms are produced: the "###" form is kept for submission, and a
                // tab-separated form is shown to the user.
                selectCity = tx_province + "###" + tx_city + "###" + tx_area;
                tv_abc_select_city.setText(tx_province + "\t" + tx_city + "\t" + tx_area);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The three lists are matched by position, so the i-th province must line up with the i-th
        // city list and the i-th area list.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * 解析省市区数据
     */
    private void initJsonData() {
        //  获取json数据
        GetJsonDataUtil util = new GetJsonDataUtil();
        // Runs on the worker thread and reads province.json through GetJsonDataUtil.
        String JsonData = util.getJson(this, "province.json");
        //用Gson 转成实体
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
        //添加省份数据
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                // 如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null ||
                        jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {
                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
        // Posting through mHandler moves the isLoaded update onto the main thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts each object of the JSON array into a JsonBean with Gson. If any step throws, it
     * returns the beans parsed so far and posts MSG_LOAD_FAILED.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so handleMessage runs there even when the worker posts to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
            }
        }
    };

    /**
     * Fires on edits to the branch field and re-checks the whole form. The confirm button turns
     * active only with a card of at least 15 characters, a non-empty branch and a non-empty phone.
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String et_card_num = et_abc_card_num.getText().toString().trim();
            String et_zh = et_abc_zh.getText().toString().trim();
            String et_phone = et_abc_phone.getText().toString().trim();

            if (et_card_num.length() >= 15 && !et_zh.equals("")&& et_phone.length() != 0) {
                fb_abc_confirm.setClickable(true);
                fb_abc_confirm.setEnabled(true);
                fb_abc_confirm.setTextColor(getResources().getColor(R.color.white));
                fb_abc_confirm.setBackgroundResource(R.drawable.fillet_50_theme);

            } else if (et_card_num.length() < 15 || et_zh.equals("")||  et_phone.length() == 0) {
                fb_abc_confirm.setClickable(false);
                fb_abc_confirm.setTextColor(getResources().getColor(R.color.white));
                fb_abc_confirm.setBackgroundResource(R.drawable.fillet_50_gray_eb);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Same readiness check as editWatcher, but it only changes clickability, not colors.
     * afterTextChanged saves the typed card number.
     */
    private TextWatcher bankcodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String et_card_num = et_abc_card_num.getText().toString().trim();
            String et_zh = et_abc_zh.getText().toString().trim();
            String et_phone = et_abc_phone.getText().toString().trim();
            if (et_card_num.length() >= 15 && !et_zh.equals("") && et_phone.length() != 0) {
                fb_abc_confirm.setClickable(true);
                fb_abc_confirm.setEnabled(true);
            } else {
                fb_abc_confirm.setClickable(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed text becomes the value sent on confirm and checked by matchLuhn.
            bank_code = s.toString().trim();

        }
    };

    /**
     * Readiness check for phone edits; afterTextChanged keeps reserve_phone in step with the
     * input.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String et_card_num = et_abc_card_num.getText().toString().trim();
            String et_zh = et_abc_zh.getText().toString().trim();
            String et_phone = et_abc_phone.getText().toString().trim();
            if (et_card_num.length() >= 15 && !et_zh.equals("") && et_phone.length() != 0) {
                fb_abc_confirm.setClickable(true);
                fb_abc_confirm.setEnabled(true);
            } else {
                fb_abc_confirm.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            reserve_phone = s.toString().trim();
        }
    };

    /**
     * A touch that reaches the activity, not a child view, clears the focused input. This also
     * re-arms the focus listeners that unmask the card and phone. Returning true consumes the
     * event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) v.clearFocus();
        }
        return true;
    }

    /**
     * Closes the screen; the View parameter is not used.
     */
    public void back(View view) {
        finish();
    }
}
