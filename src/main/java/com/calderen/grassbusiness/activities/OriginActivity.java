/*
 * Login screen that signs a user in with phone and password, or through Alipay or WeChat
 * authorization, then caches the user's profile in PropertiesUtil and opens the next screen. A
 * password login, or an Alipay login whose account is already linked, stores an access token and
 * then calls UserBasicInformation. That method saves the profile fields, registers a push alias
 * through mHandler and mAliasCallback, and chooses real-name verification or the main screen. Each
 * network callback ignores replies whose request tag is not its own. An update check starts when
 * the screen is set up, and back must be pressed twice within two seconds to quit.
 */
package com.calderen.grassbusiness.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.activities.mine.RealNameVerificationActivity;
import com.calderen.grassbusiness.base.Constant;
import com.calderen.grassbusiness.base.MyApplication;
import com.calderen.grassbusiness.bean.UpdateDo;
import com.calderen.grassbusiness.dialog.UpdateDialog;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.AliPayUtils;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.calderen.grassbusiness.utils.SystemUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class OriginActivity extends GDSBaseActivity {

	@BindView(R.id.tv_l_reg)
	TextView tv_l_reg;

	@BindView(R.id.fb_o_login)
	FilterButton fb_o_login;
	@BindView(R.id.et_login_input_phone)
	EditText et_login_input_phone;
	@BindView(R.id.et_login_input_password)
	EditText et_login_input_password;
	@BindView(R.id.wechat_login)
	ImageView wechat_login;
	@BindView(R.id.alipay_login)
	ImageView alipay_login;
	@BindView(R.id.tv_l_fpw)
	TextView tv_l_fpw;

	/**
	 * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
	 * the first press always shows the hint.
	 */
	private long exitTime;
	/**
	 * Bound to the thread that constructs the activity; showDownloadDialog posts to it and also
	 * hands it to UpdateDialog.
	 */
	private Handler handler = new Handler();

	@Override
	public int getLayout() {
		return R.layout.activity_origin;
	}

	@Override
	public void initUI() {
		// Fills the @BindView fields; every later use of them in this class depends on this having
		// run.
		ButterKnife.bind(this);
		StatusBarUtil.setStatusBarColor(OriginActivity.this, R.color.white);
		StatusBarUtil.setLightStatusBar(this,true, false);
		// The update check runs asynchronously; its result can arrive after the user starts
		// typing.
		version();
		// One watcher serves both fields, so a change in either one re-evaluates the login button.
		et_login_input_phone.addTextChangedListener(editWatcher);
		et_login_input_password.addTextChangedListener(editWatcher);
	}

	@Override
	public void regUIEvent() {
		tv_l_reg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity(RegisterActivity.class);
			}
		});

		fb_o_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The NameNotFoundException comes from reading this app's own package info inside
				// login; it is only printed.
				try {
					login();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		alipay_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored while isFastDoubleClick reports a repeated tap, so one tap starts one
				// Alipay authorization request.
				if(!Constant.isFastDoubleClick()){
					info_str();
				}
			}
		});
		wechat_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Constant.isFastDoubleClick()){
					// Wechat_State is set to 1 before the install check, so it is set even when no
					// request is sent.
					MyApplication.getInstance().Wechat_State = 1;
					if (!MyApplication.iwxapi.isWXAppInstalled()) {
						ToastUtils.show("您未安装微信!");
						return;
					}
					// Asks the WeChat SDK for user-info authorization; this handler only sends the
					// request and does not wait for a reply.
					final SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					req.state = "com.calderen.grassbusiness";
					MyApplication.iwxapi.sendReq(req);
				}
			}
		});

		tv_l_fpw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity(ForgetPasswordActivity.class);
			}
		});
	}

	private TextWatcher editWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Enables the button only when the trimmed phone has at least 11 characters and the
			// trimmed password at least 6; for example, 11 and 5 keeps it disabled with the gray
			// background, while 11 and 6 enables it with the theme background.
			if (et_login_input_phone.getText().toString().trim().length() >= 11 &&
					et_login_input_password.getText().toString().trim().length() >= 6) {
				fb_o_login.setClickable(true);
				fb_o_login.setEnabled(true);
				fb_o_login.setTextColor(getResources().getColor(R.color.white));
				fb_o_login.setBackgroundResource(R.drawable.fillet_50_theme);
			} else {
				fb_o_login.setClickable(false);
				fb_o_login.setEnabled(false);
				fb_o_login.setTextColor(getResources().getColor(R.color.white));
				fb_o_login.setBackgroundResource(R.drawable.fillet_50_gray_eb);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * 登陆方法
	 */
	private void login() throws PackageManager.NameNotFoundException {
		// Credentials plus the app version and device details form the request body; third_login
		// sends the same four device fields.
		Map<String, String> map = new HashMap<>();
		map.put("phone", et_login_input_phone.getText().toString());
		map.put("password", et_login_input_password.getText().toString());

		map.put("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);//app版本号
		map.put("brand_name", SystemUtil.getSystemModel());//手机型号
		map.put("system_name", "android");//系统名称
		map.put("system_version", SystemUtil.getSystemVersion());//手机系统版本

		NetData.showProgressDialog(this);
		NetData.post("https://api.backend.example/api/login", map,"login", new NetData.CallBackJSON() {
			@Override
			public void succeed(JSONObject jsonObject, String tag) {
				// Replies with any other tag are ignored; version and UserBasicInformation use the
				// same "login" tag.
				if (!tag.equals("login")) {
					return;
				}
				JSONObject data = jsonObject.optJSONObject("data");
				// The token is saved first, and only then does UserBasicInformation start its
				// request.
				PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, data.optString("access_token"));//token
				UserBasicInformation();
			}

			@Override
			public void failed(JSONObject jsonObject) {
				ToastUtils.show(jsonObject.optString("message"));
			}
		});
	}

	/**
	 * 支付宝获取授权
	 */
	private void info_str() {
		// No parameters are sent; the server returns the string that AliPayUtils.login needs to
		// start authorization.
		Map<String, String> map = new HashMap<>();
		NetData.get("https://api.backend.example/api/third/alipay/info_str", map,"o", new NetData.CallBackJSON() {
			@Override
			public void succeed(JSONObject jsonObject, String tag) {
				if (!tag.equals("o")) {
					return;
				}
				JSONObject data = jsonObject.optJSONObject("data");
				// On success the returned auth code goes to user_info; a failure reported by
				// AliPayUtils is dropped without any message.
				AliPayUtils.login(OriginActivity.this, data.optString("infoStr"), new AliPayUtils.Back() {
					@Override
					public void success(String auth_code) {
						user_info(auth_code);
					}
					@Override
					public void failed(String msg) {

					}
				});
			}
			@Override
			public void failed(JSONObject jsonObject) {
				ToastUtils.show(jsonObject.optString("message"));
			}
		});
	}

	/**
	 * 支付宝通过授权拿到 用户唯一标志
	 */
	private void user_info(String auth_code) {
		Map<String, String> map = new HashMap<>();
		// The auth code is sent as app_auth_token so that it can be exchanged for the Alipay user
		// id.
		map.put("app_auth_token",auth_code);
		NetData.get("https://api.backend.example/api/third/alipay/user_info", map,"o", new NetData.CallBackJSON() {
			@Override
			public void succeed(JSONObject jsonObject, String tag) {
				if (!tag.equals("o")) {
					return;
				}
				JSONObject data = jsonObject.optJSONObject("data");
				//2 支付宝
				try {
					// Type "2" marks Alipay, as the third_login doc says; the user id becomes
					// third_id.
					third_login("2",data.optString("user_id"));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void failed(JSONObject jsonObject) {
				ToastUtils.show(jsonObject.optString("message"));
			}
		});
	}

	/**
	 * 第三方登陆，未绑定手机号时跳转到绑定页面
	 * @param third_type  第三方种类，2 支付宝
	 * @param third_id    第三方标志id
	 */
	private void third_login(String third_type, String third_id) throws PackageManager.NameNotFoundException {
		Map<String, String> map = new HashMap<>();
		map.put("third_type", third_type);//第三方种类
		map.put("third_id", third_id);//第三方标志id

		map.put("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);//app版本号
		map.put("brand_name", SystemUtil.getSystemModel());//手机型号
		map.put("system_name", "android");//系统名称
		map.put("system_version", SystemUtil.getSystemVersion());//手机系统版本

		NetData.post("https://api.backend.example/api/third_login", map,"o", new NetData.CallBackJSON() {
			@Override
			public void succeed(JSONObject jsonObject, String tag) {
				if (!tag.equals("o")) {
					return;
				}
				// A missing data object sends the user to BindPhoneActivity with the same type and
				// id; otherwise the token is stored and the flow continues as a password login
				// does.
				if(jsonObject.optJSONObject("data") != null) {
					JSONObject data = jsonObject.optJSONObject("data");
					PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, data.optString("access_token"));//token
					UserBasicInformation();
				}else {
					startActivity(new Intent(context,BindPhoneActivity.class)
							.putExtra("third_type",third_type)
							.putExtra("third_id",third_id));
				}
			}

			@Override
			public void failed(JSONObject jsonObject) {
				ToastUtils.show(jsonObject.optString("message"));
			}
		});
	}
	
	/**
	 * Fetches the profile once a token has been stored, caches it, registers the push alias and
	 * opens the next screen; it does not finish this activity.
	 */
	private void UserBasicInformation(){
		Map<String,String> map = new HashMap<>();
		NetData.HeadGet("https://api.backend.example/api/user/info", map, "login", new NetData.CallBackJSON() {
			@Override
			public void succeed(JSONObject jsonObject, String tag) {
				if (!tag.equals("login")) {
					return;
				}
				JSONObject data = jsonObject.optJSONObject("data");
				// parent may be absent; it is read only after the null check further down.
				JSONObject parent = data.optJSONObject("parent");
				// The user is marked as logged in before the remaining fields are written.
				PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, true);
				PropertiesUtil.getInstance().setString("name", data.optString("name"));
				PropertiesUtil.getInstance().setString("user_id", data.optString("id"));
				PropertiesUtil.getInstance().setString("avatar", data.optString("avatar"));
				PropertiesUtil.getInstance().setString("nickname", data.optString("nickname"));
				PropertiesUtil.getInstance().setString("phone", data.optString("phone"));
				PropertiesUtil.getInstance().setString("state", data.optString("state"));//通过状态

				PropertiesUtil.getInstance().setString("invite_code", data.optString("invite_code"));
				PropertiesUtil.getInstance().setString("qr_code", data.optString("qr_code"));
				PropertiesUtil.getInstance().setString("is_union_master", data.optString("is_union_master"));
				PropertiesUtil.getInstance().setString("share_url", data.optString("share_url"));
				PropertiesUtil.getInstance().setString("share_info", data.optString("share_info"));
				PropertiesUtil.getInstance().setString("share_title", data.optString("share_title"));

				// id_card, bank, wechat and alipay are each cached as "1" when the nested object
				// is present and "0" when it is missing; only id_card and bank also copy their
				// inner fields.
				if(data.optJSONObject("id_card") != null){
					PropertiesUtil.getInstance().setString("id_card", "1");//身份证信息 0：没有；1：有
					JSONObject id_card = data.optJSONObject("id_card");
					PropertiesUtil.getInstance().setString("card_no",id_card.optString("card_no"));
					PropertiesUtil.getInstance().setString("real_name",id_card.optString("real_name"));
				}else {
					PropertiesUtil.getInstance().setString("id_card", "0");
				}

				if(data.optJSONObject("bank") != null){
					PropertiesUtil.getInstance().setString("bank", "1");//银联信息 0：没有；1：有
					JSONObject bank = data.optJSONObject("bank");
					PropertiesUtil.getInstance().setString("bank_city",bank.optString("bank_city"));
					PropertiesUtil.getInstance().setString("bank_code",bank.optString("bank_code"));
					PropertiesUtil.getInstance().setString("bank_name",bank.optString("bank_name"));
					PropertiesUtil.getInstance().setString("bank_source",bank.optString("bank_source"));
					PropertiesUtil.getInstance().setString("reserve_phone",bank.optString("reserve_phone"));
				}else {
					PropertiesUtil.getInstance().setString("bank", "0");
				}

				if(data.optJSONObject("wechat") == null){
					PropertiesUtil.getInstance().setString("wechat", "0");//微信
				}else {
					PropertiesUtil.getInstance().setString("wechat", "1");
				}

				if(data.optJSONObject("alipay") == null){
					PropertiesUtil.getInstance().setString("alipay", "0");//支付宝
				}else {
					PropertiesUtil.getInstance().setString("alipay", "1");
				}

				// TJ_USERNUM holds the parent's phone, or the user's own phone when there is no
				// parent.
				if(parent != null){
					PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM, parent.optString("phone"));//上级手机号
				}else {
					PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM, data.optString("phone"));
				}

				// The alias is "zlck_" followed by the user id, so id 42 gives "zlck_42"; sending
				// it through mHandler lets the same path retry it later.
				mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "zlck_" + data.optString("id")));

				ToastUtils.show("登录成功");
				// Without an id_card object the user goes to real-name verification first;
				// otherwise the user goes straight to MainActivity.
				if(data.optJSONObject("id_card") == null){
					startActivity(new Intent(OriginActivity.this, RealNameVerificationActivity.class));
				}else {
					startActivity(new Intent(OriginActivity.this, MainActivity.class));
				}
			}
			@Override
			public void failed(JSONObject jsonObject) {
				ToastUtils.show(jsonObject.optString("message"));
			}
		});
	}

	/**
	 * Requests update info with type "1"; a failure or a missing data object is ignored, so login
	 * works without it.
	 */
	private void version(){
		Map<String,String> map = new HashMap<>();
		map.put("type","1");
		NetData.get("https://api.backend.example/api/version", map, "login", new NetData.CallBackJSON() {
			@Override
			public void succeed(JSONObject jsonObject, String tag) {
				if (!tag.equals("login")) {//不是自己的回调不接受
					return;
				}
				if(jsonObject.optJSONObject("data")!= null){
					JSONObject data = jsonObject.optJSONObject("data");
					UpdateDo updateDo = new UpdateDo();
					updateDo.setTitle("有新版本更新!");
					updateDo.setAndroidversion(data.optString("version"));
					updateDo.setContent(data.optString("note"));
					updateDo.setAndroid(data.optString("url"));
					// The dialog appears only when isLowerVersion reports the installed version as
					// lower than the server's; the server version is logged in both cases.
					if (Constant.isLowerVersion(Constant.getAppVersion(OriginActivity.this),data.optString("version"))){
						Log.e("AppVersion0",data.optString("version"));
						showDownloadDialog(updateDo);
					}else {
						Log.e("AppVersion1",data.optString("version"));
					}
				}
			}
			@Override
			public void failed(JSONObject jsonObject) {

			}
		});
	}

	private void showDownloadDialog(UpdateDo update) {
		// The dialog is built and shown on handler's thread; if showing it throws, only the title
		// is shown as a toast.
		handler.post(() -> {
			UpdateDialog dialog = new UpdateDialog(this, handler, update);
			try {
				dialog.showDialog();
			} catch (Exception e) {
				ToastUtils.show(update.getTitle());
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A press at 10000 ms stores 10000, and another at 11500 ms (a gap of 1500) calls
		// System.exit; a second press at 12500 ms (a gap of 2500) only shows the hint again.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				ToastUtils.show("再按一次退出");
				exitTime = System.currentTimeMillis();
			} else {
				System.exit(0);
			}
			// super is not called for back, so the base class's back handling is skipped.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The what code for alias-setting messages handled by mHandler.
	 */
	private static final int MSG_SET_ALIAS = 1001;//极光推送别名

	/**
	 * Sets the push alias through JPush on this handler's thread; both the first attempt and the
	 * retries from mAliasCallback arrive here.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					Log.d("极光推送别名", "Set alias in handler.");
					JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
					break;
				default:
					Log.i("极光推送别名", "Unhandled msg - " + msg.what);
			}
		}
	};

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			Log.i("极光推送别名",code + "");
			// Per the log texts, 0 is success and 6002 a timeout; on 6002 the same alias is queued
			// again after 1000 * 60 = 60000 ms, and any other code is only logged.
			switch (code) {
				case 0:
					Log.i("极光推送别名", "Set tag and alias success");
					break;
				case 6002:
					Log.i("极光推送别名", "Failed to set alias and tags due to timeout. Try again after 60s.");
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
					break;
				default:
					Log.e("极光推送别名", "Failed with errorCode = " + code);

			}

		}
	};
}
