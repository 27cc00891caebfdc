/*
 * Builds the app-update prompt and the helpers that download and install a new package. showDialog
 * reads title, content and download URL from UpdateDo, which only the first constructor sets. It
 * shows them in a TxDialog sized from the screen width. Update opens the URL in a viewer, and 以后再说
 * ends the process. The download path goes from downLoadApkFile to progress, which shows a
 * progress dialog that cannot be cancelled and starts UpdateThread. Handler messages carry a
 * percent in what, haveDownLoad asks whether to install, and installNewApk hands the file to the
 * package installer.
 */
package com.calderen.grassbusiness.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.gdswlw.library.toolkit.ScreenUtil;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.base.Constant;
import com.calderen.grassbusiness.bean.GetWithdrawalBean;
import com.calderen.grassbusiness.bean.TxDialog;
import com.calderen.grassbusiness.bean.UpdateDo;
import com.calderen.grassbusiness.utils.FileUtil;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.StringUtil;

import java.io.File;

public class UpdateDialog {

	/**
	 * Returning true consumes back-key presses, so together with setCancelable(false) the progress
	 * dialog can only close from code.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
		}
	};

	UpdateThread thread = null;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object. msg.what
	 * is a percent on pBar's 0–100 scale, and at 100 or more the dialog is cancelled.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(final Message msg) {
			if (msg.what >= 100) {
				pBar.cancel();
			}
			pBar.setProgress(msg.what);
			super.handleMessage(msg);
		}
	};

	private GetWithdrawalBean withdrawalBean;
	private TxDialog txDialog;
	private Activity activity;
	/**
	 * Screen width in pixels, read once at construction and used to size the prompt.
	 */
	private int size;
	private ProgressDialog pBar;

	private UpdateDo update;
	private PropertiesUtil prop;

	/**
	 * Comes only from the first constructor; haveDownLoad posts its install prompt through it.
	 */
	private Handler haveDownHandler;
	private TextView tip, content;
	private TextView tv_withdrawal_money, tv_withdrawal_tax_point, tv_withdrawal_tax_money, tv_withdrawal_account_money;
	private TextView tv_withdrawal_account_card;

	private Button buttonOk, buttonNo;

	public UpdateDialog(Activity activity, Handler haveDownHandler, UpdateDo data) {
		this.activity = activity;
		this.update = data;
		this.haveDownHandler = haveDownHandler;
		size = ScreenUtil.getScreenWidth(activity);
	}

	/**
	 * This constructor leaves update and haveDownHandler unset.
	 */
	public UpdateDialog(Activity activity, GetWithdrawalBean data) {
		this.activity = activity;
		this.withdrawalBean = data;
		size = ScreenUtil.getScreenWidth(activity);
	}

	public void showDialog() {
		LinearLayout updateView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_confirm, null);
		initView(updateView);
	}

	private void initView(LinearLayout view) {
		// Closes any prompt that is already open, so only one stays referenced and a repeated
		// showDialog does not stack dialogs.
		if (txDialog != null) {
			txDialog.cancel();
			txDialog = null;
		}
		tip = view.findViewById(R.id.tip);
		buttonOk = view.findViewById(R.id.ok);
		content = view.findViewById(R.id.tv_desc);
		buttonNo = view.findViewById(R.id.cancle);
		tip.setText(update.getTitle());
		content.setText(update.getContent());

		buttonOk.setText("更新");
		buttonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

							Intent i = new Intent();
							i.setAction(Intent.ACTION_VIEW);

							// update.getAndroid() is used as the URI of the download page that the
							// system opens.
							i.setData(Uri.parse(update.getAndroid()));

							activity.startActivity(i);
							txDialog.cancel();
							txDialog = null;
						
			
			}
		});
		buttonNo.setText("以后再说");
		buttonNo.setOnClickListener(buttonNoOnclick);

		txDialog = new TxDialog(activity, R.style.dialog);
		// Width is 92% of the screen; for example, 1080 px gives 993 after the int cast, and the
		// screen width is passed as the second size.
		txDialog.setDialogSize((int) (size * 0.92), ScreenUtil.getScreenWidth(activity));
		txDialog.setMyContentView(view);
		txDialog.show();
	}

	// "以后再说" closes the dialog and exits the app
	private View.OnClickListener buttonNoOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (txDialog != null) {
				txDialog.cancel();
				System.exit(0);
				txDialog = null;
			}
		}
	};

	/**
	 * Clearing the field makes a second call do nothing.
	 */
	public void dismiss() {
		if (txDialog != null) {
			txDialog.cancel();
			txDialog = null;
		}
	}

	private void downLoadApkFile(String path, String versionName) {
		// 缓存主目录

		Constant.USER_APK_LOCAL = FileUtil.getCachePath() + "/Downloader/apk";

		// mkdirs creates every missing parent of the cache path.
		File file = new File(Constant.USER_APK_LOCAL);
		if (!file.exists()) {
			file.mkdirs();
		}
		progress("正在下载", "请稍等", path, versionName);

	}

	private void progress(final String title, final String waitText, final String path, final String versionName) {

		// For example, versionName 2.1 gives the file name ttzc2.1.apk inside USER_APK_LOCAL.
		String filePath = "ttzc" + versionName + ".apk";
		File file = new File(Constant.USER_APK_LOCAL, filePath);
		// An older file with the same name is removed first, so the download never mixes with it.
		if (file.exists())
			file.delete();

		pBar = new ProgressDialog(activity);
		thread = new UpdateThread(path, filePath);
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setMessage(waitText);
		pBar.setTitle(title);
		pBar.setProgress(0);
		// The maximum of 100 matches the percent values that handler receives in msg.what.
		pBar.setMax(100);
		pBar.setCancelable(false);
		pBar.setCanceledOnTouchOutside(false);
		pBar.setOnKeyListener(onKeyListener);
		pBar.show();

		// The thread starts only after the dialog is visible, so early progress messages have a
		// shown dialog to update.
		thread.start();
	}

	/**
	 * Holds the source URL and the target file name for one download.
	 */
	class UpdateThread extends Thread {
		private String url;
		private String fileName;

		public UpdateThread(String url, String fileName) {
			this.url = url;
			this.fileName = fileName;
		}

		@Override
		public void run() {
		}
	}

	/**
	 * The install prompt is built inside a Runnable posted to haveDownHandler, so it runs on that
	 * handler's thread.
	 */
	protected void haveDownLoad(final String fileName) {
		pBar.cancel();
		haveDownHandler.post(new Runnable() {
			@Override
			public void run() {
				Dialog dialog = new AlertDialog.Builder(activity).setTitle("下载完成").setMessage("是否安装新的应用")
						.setPositiveButton("安装", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								installNewApk(fileName);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Declining deletes the downloaded package, so it does not stay in
								// the cache.
								File file = new File(Constant.USER_APK_LOCAL, fileName);
								if (file.exists())
									file.delete();
							}
						}).create();
				// Without setCancelable(false) the prompt could close without either choice.
				dialog.setCancelable(false);
				dialog.show();
			}
		});

	}

	private void installNewApk(String apkName) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = null;
		// From Android N a content URI from FileProvider with read permission is used, and the
		// authority string must match a provider declared for the app; older versions take a file
		// URI directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			uri = FileProvider.getUriForFile(activity, "com.calderen.grassbusiness.fileprovider",
					new File(Constant.USER_APK_LOCAL, apkName));
		} else {
			uri = Uri.fromFile(new File(Constant.USER_APK_LOCAL, apkName));
		}

		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * The result keeps the last slash, so a/b/app.apk gives /app.apk, and a blank URL gives
	 * test.apk.
	 */
	public static String getApkName(String apkUrl) {
		if (StringUtil.isNotBlank(apkUrl)) {
			return apkUrl.substring(apkUrl.lastIndexOf("/"), apkUrl.length());
		}
		return "test.apk";
	}
}
