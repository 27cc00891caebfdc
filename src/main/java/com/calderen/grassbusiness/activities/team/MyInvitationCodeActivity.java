/*
 * Shows the stored name, invite code and QR image read from PropertiesUtil, and offers a download
 * button and a share icon. The download button passes GenerateShareActivity.class to the base
 * activity call. The share icon opens a full-screen dialog that is built on the first tap and
 * reused afterwards. Its two share buttons send the same web page message through
 * MyApplication.iwxapi and differ only in the target scene. onDestroy dismisses the dialog.
 */
package com.calderen.grassbusiness.activities.team;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.base.Constant;
import com.calderen.grassbusiness.base.MyApplication;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

//我的邀请码界面
public class MyInvitationCodeActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.iv_ic_share)
    ImageView iv_ic_share;
    @BindView(R.id.tv_mic_name)
    TextView tv_mic_name;
    @BindView(R.id.tv_mic_code)
    TextView tv_mic_code;
    @BindView(R.id.iv_mic_code)
    ImageView iv_mic_code;
    @BindView(R.id.fb_mic_download)
    FilterButton fb_mic_download;
    @BindView(R.id.rl_mic_download)
    RelativeLayout rl_mic_download;

    /**
     * Built once in popShare and kept, so later taps reuse the same view, dialog and click
     * listeners.
     */
    private View shareView;
    private Dialog shareDialog;
    /**
     * Screen size is measured on every popShare call but applied only when the dialog is first
     * built.
     */
    private int screenWidth;
    private int screenHeight;
    @Override
    public int getLayout() {
        return R.layout.activity_my_invitation_code;
    }

    @Override
    public void initUI() {
        // Binding must come before the text and image setup below.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(MyInvitationCodeActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(MyInvitationCodeActivity.this, true, false);
        tv_project_title.setText("我的邀请码");
        // Name and invite code come from PropertiesUtil, the same store the share buttons read.
        tv_mic_name.setText(PropertiesUtil.getInstance().getString("name",""));
        tv_mic_code.setText("邀请码："+PropertiesUtil.getInstance().getString("invite_code",""));
        // Picasso shows bg_default if the QR image fails to load.
        Picasso.get().load(PropertiesUtil.getInstance().getString("qr_code","")).error(R.mipmap.bg_default).into(iv_mic_code);
    }

    @Override
    public void regUIEvent() {
        fb_mic_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(GenerateShareActivity.class);
            }
        });
        //分享
        iv_ic_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popShare();
            }
        });
    }

    //分享
    private void popShare() {
        screenHeight = getScreenHeight(this);
        screenWidth = getScreenWidth(this);
        if (shareView == null) {
            // Inflated with no parent because it becomes the dialog's content view.
            shareView = LayoutInflater.from(this).inflate(R.layout.activity_my_share, null);
        }
        //Dialog
        if (shareDialog == null) {
            shareDialog = new Dialog(MyInvitationCodeActivity.this, R.style.CommentItemDelete);
            shareDialog.setContentView(shareView);
            WindowManager.LayoutParams layoutParams = shareDialog.getWindow().getAttributes();
            // Sizing the window to the full display metrics makes the dialog cover the screen.
            layoutParams.height = screenHeight;
            layoutParams.width = screenWidth;
            shareDialog.getWindow().setAttributes(layoutParams);
            shareDialog.setCanceledOnTouchOutside(false);
            //微信好友
            RelativeLayout dis_pop = shareView.findViewById(R.id.dis_pop);
            RelativeLayout share_wechat = shareView.findViewById(R.id.share_wechat);
            //微信圈子
            RelativeLayout share_wechat_circle = shareView.findViewById(R.id.share_wechat_circle1);
            TextView share_cancel = shareView.findViewById(R.id.share_cancel);
            // dis_pop and share_cancel only dismiss the dialog, so the next popShare can show it
            // again.
            dis_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });

            share_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message links to share_url and carries share_title and share_info from
                    // stored properties.
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = PropertiesUtil.getInstance().getString("share_url","");
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = PropertiesUtil.getInstance().getString("share_title","");
                    msg.description = PropertiesUtil.getInstance().getString("share_info","");
                    Bitmap thumb = BitmapFactory.decodeResource(MyInvitationCodeActivity.this.getResources(), R.mipmap.grass200);
                    // The thumbnail is decoded from the grass200 resource and converted by
                    // Constant.bmpToByteArray.
                    msg.thumbData = Constant.bmpToByteArray(thumb, 32);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Transaction ids carry a millisecond timestamp, so each request gets its own.
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // WXSceneSession sends the message to a chat; the other share button differs
                    // only in its scene.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    // The request goes out through the shared API object held by MyApplication.
                    MyApplication.iwxapi.sendReq(req);
                }
            });

            share_wechat_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = PropertiesUtil.getInstance().getString("share_url","");
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = PropertiesUtil.getInstance().getString("share_title","");
                    msg.description = PropertiesUtil.getInstance().getString("share_info","");
                    Bitmap thumb = BitmapFactory.decodeResource(MyInvitationCodeActivity.this.getResources(), R.mipmap.grass200);
                    msg.thumbData = Constant.bmpToByteArray(thumb, 32);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // WXSceneTimeline posts the same message to the timeline instead of to a chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    MyApplication.iwxapi.sendReq(req);

                }
            });
            share_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
        }
        shareDialog.show();
    }
    /**
     * 获取屏幕高度
     *
     * @param activity
     * @return
     */
    private int getScreenHeight(Context activity) {
        // Reads the default display's metrics, which give its size in pixels.
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
    private int getScreenWidth(Context activity) {
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to type: type "webpage" at time 1234 gives
        // "webpage1234". A null type yields the time alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The share dialog holds this activity's window, so it is closed with the activity.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        super.onDestroy();
    }
}
