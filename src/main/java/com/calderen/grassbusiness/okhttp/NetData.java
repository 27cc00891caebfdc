/*
 * Wraps OkhttpUtil POST, GET, PUT, DELETE and file-upload calls so that every request goes through
 * the same response handling. Each request method logs its call, sends it, and in both result
 * callbacks first closes the shared progress dialog. An HTTP 200 whose JSON "code" is "1" reaches
 * succeed with the caller's type tag, and any other 200 reaches failed. A 401 clears the stored
 * login and opens OriginActivity, and other statuses or transport errors only show a toast. The
 * Head* methods and uploadFile add a Bearer token, read from PropertiesUtil at call time, plus an
 * Accept header.
 */
package com.calderen.grassbusiness.okhttp;

import android.app.Activity;
import android.content.Intent;

import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.activities.OriginActivity;
import com.calderen.grassbusiness.base.MyApplication;
import com.calderen.grassbusiness.dialog.CustomProgressDialog;
import com.calderen.grassbusiness.utils.CLog;
import com.calderen.grassbusiness.utils.NetUtil;
import com.calderen.grassbusiness.utils.PropertiesUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NetData {

    /**
     * One dialog is shared by all requests. showProgressDialog creates it on the Activity passed
     * first, and it is set to null after a successful dismiss or a failed show, so a later show
     * builds a new one.
     */
    private static CustomProgressDialog dialog;

    /**
     * succeed receives the parsed body and the type string given to the request, so one callback
     * can tell several requests apart. failed receives the body when code is not "1", or an empty
     * object when the body is not JSON. Neither method is called on a transport failure, a 401 or
     * any other status, so the caller gets no callback in those cases.
     */
    public interface CallBackJSON {
        void succeed(JSONObject json, String type);

        void failed(JSONObject json);
    }

    /**
     * Sends params with okHttpPost and no extra headers. params must be non-null, because its
     * toString() is logged before the call.
     */
    public static void post(final String url, Map<String, String> params, final String type, final CallBackJSON callBackJSON) {

        CLog.e(url + "上传参数：", params.toString());
        OkhttpUtil.okHttpPost(url, params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dismissProgressDialog();
                if (NetUtil.getNetWorkState(MyApplication.context) != -1) {
                    CLog.e("服务器状态", e.toString());
                    ToastUtils.show("服务器错误!");
                } else {
                    ToastUtils.show("网络异常!");

                }
            }

            @Override
            public void onResponse(int httpStatus, String body) {
                // Dismissing before the branches closes the dialog whatever the outcome, and
                // before any caller code in succeed or failed runs.
                dismissProgressDialog();
                CLog.e(url, body);
                try {
                    CLog.e("服务器状态" + url, String.valueOf(httpStatus));

                    if (httpStatus == 200) {
                        JSONObject jsonObject = new JSONObject(body);
                        // optString turns a numeric code into text and gives "" when the key is
                        // missing. For example, {"code":1} reaches succeed, while {"code":0} or a
                        // body without code reaches failed.
                        if ("1".equals(jsonObject.optString("code"))) {
                            callBackJSON.succeed(jsonObject, type);
                        } else {
                            callBackJSON.failed(jsonObject);
                        }
                    } else if (httpStatus == 401) {
                        ToastUtils.show("该账号已在其他设备登录!");
                        LoginOut();
                    } else {
                        ToastUtils.show("服务器错误!");
                    }
                } catch (JSONException e) {
                    // A 200 body that is not valid JSON ends here and goes to failed with an empty
                    // object.
                    e.printStackTrace();
                    callBackJSON.failed(new JSONObject());
                }
            }
        });
    }

    /**
     * Same flow as post but uses okHttpGet, with no extra headers; params must be non-null for the
     * log call.
     */
    public static void get(final String url, Map<String, String> params, final String type, final CallBackJSON callBackJSON) {

        CLog.e(url + "上传参数：", params.toString());
        OkhttpUtil.okHttpGet(url, params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dismissProgressDialog();

                if (NetUtil.getNetWorkState(MyApplication.context) != -1) {
                    CLog.e("服务器状态", e.toString());
                    ToastUtils.show("服务器错误!");
                } else {
                    ToastUtils.show("网络异常!");

                }
            }

            @Override
            public void onResponse(int httpStatus, String body) {
                dismissProgressDialog();
                CLog.e(url, body);
                try {
                    CLog.e("服务器状态" + url, String.valueOf(httpStatus));

                    if (httpStatus == 200) {
                        JSONObject jsonObject = new JSONObject(body);
                        if ("1".equals(jsonObject.optString("code"))) {
                            callBackJSON.succeed(jsonObject, type);
                        } else {
                            callBackJSON.failed(jsonObject);
                        }
                    } else if (httpStatus == 401) {
                        ToastUtils.show("该账号已在其他设备登录!");
                        LoginOut();
                    } else {
                        ToastUtils.show("服务器错误!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBackJSON.failed(new JSONObject());
                }
            }
        });
    }

    /**
     * The headers are rebuilt on each call, so a token saved after login is picked up. If no token
     * is stored, the header is "Bearer " followed by nothing. Only the header names are logged, so
     * the token value is not written out. Response handling matches post.
     */
    public static void HeadPost(final String url, Map<String, String> params, final String type, final CallBackJSON callBackJSON) {

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.TOKEN, ""));
        headers.put("Accept", "application/json");
        CLog.e("请求头", headers.keySet().toString());

        CLog.e(url + "上传参数：", params.toString());
        OkhttpUtil.okHttpPost(url, params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dismissProgressDialog();
                if (NetUtil.getNetWorkState(MyApplication.context) != -1) {
                    CLog.e("服务器状态", e.toString());
                    ToastUtils.show("服务器错误!");
                } else {
                    ToastUtils.show("网络异常!");

                }
            }

            @Override
            public void onResponse(int httpStatus, String body) {
                dismissProgressDialog();
                CLog.e(url, body);
                try {
                    CLog.e("服务器状态" + url, String.valueOf(httpStatus));

                    if (httpStatus == 200) {
                        JSONObject jsonObject = new JSONObject(body);
                        if ("1".equals(jsonObject.optString("code"))) {
                            callBackJSON.succeed(jsonObject, type);
                        } else {
                            callBackJSON.failed(jsonObject);
                        }
                    } else if (httpStatus == 401) {
                        ToastUtils.show("该账号已在其他设备登录!");
                        LoginOut();
                    } else {
                        ToastUtils.show("服务器错误!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBackJSON.failed(new JSONObject());
                }
            }
        });
    }

    /**
     * Authenticated GET, with the same header building and response handling as HeadPost.
     */
    public static void HeadGet(final String url, Map<String, String> params, final String type, final CallBackJSON callBackJSON) {

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.TOKEN, ""));
        headers.put("Accept", "application/json");
        CLog.e("请求头", headers.keySet().toString());

        CLog.e(url + "上传参数：", params.toString());
        OkhttpUtil.okHttpGet(url, params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dismissProgressDialog();
                if (NetUtil.getNetWorkState(MyApplication.context) != -1) {
                    CLog.e("服务器状态", e.toString());
                    ToastUtils.show("服务器错误!");
                } else {
                    ToastUtils.show("网络异常!");
                }
            }

            @Override
            public void onResponse(int httpStatus, String body) {
                dismissProgressDialog();
                CLog.e(url, body);
                try {
                    CLog.e("服务器状态" + url, String.valueOf(httpStatus));
                    if (httpStatus == 200) {
                        JSONObject jsonObject = new JSONObject(body);
                        if ("1".equals(jsonObject.optString("code"))) {
                            callBackJSON.succeed(jsonObject, type);
                        } else {
                            callBackJSON.failed(jsonObject);
                        }
                    } else if (httpStatus == 401) {
                        ToastUtils.show("该账号已在其他设备登录!");
                        LoginOut();
                    } else {
                        ToastUtils.show("服务器错误!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBackJSON.failed(new JSONObject());
                }
            }
        });
    }

    /**
     * Authenticated PUT through okHttpPut, with the same header building and response handling as
     * HeadPost.
     */
    public static void HeadPut(final String url, Map<String, String> params, final String type, final CallBackJSON callBackJSON) {

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.TOKEN, ""));
        headers.put("Accept", "application/json");
        CLog.e("请求头", headers.keySet().toString());

        CLog.e(url + "上传参数：", params.toString());
        OkhttpUtil.okHttpPut(url, params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dismissProgressDialog();
                if (NetUtil.getNetWorkState(MyApplication.context) != -1) {
                    CLog.e("服务器状态", e.toString());
                    ToastUtils.show("服务器错误!");
                } else {
                    ToastUtils.show("网络异常!");

                }
            }

            @Override
            public void onResponse(int httpStatus, String body) {
                dismissProgressDialog();
                CLog.e(url, body);
                try {
                    CLog.e("服务器状态" + url, String.valueOf(httpStatus));

                    if (httpStatus == 200) {
                        JSONObject jsonObject = new JSONObject(body);
                        if ("1".equals(jsonObject.optString("code"))) {
                            callBackJSON.succeed(jsonObject, type);
                        } else {
                            callBackJSON.failed(jsonObject);
                        }
                    } else if (httpStatus == 401) {
                        ToastUtils.show("该账号已在其他设备登录!");
                        LoginOut();
                    } else {
                        ToastUtils.show("服务器错误!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBackJSON.failed(new JSONObject());
                }
            }
        });
    }

    /**
     * Authenticated DELETE, with the same headers as HeadPost. Unlike the other methods, it does
     * not log params.
     */
    public static void HeadDelete(final String url, Map<String, String> params, final String type, final CallBackJSON callBackJSON) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.TOKEN, ""));
        headers.put("Accept", "application/json");
        CLog.e("请求头", headers.keySet().toString());

        OkhttpUtil.okHttpDelete(url, params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dismissProgressDialog();
                if (NetUtil.getNetWorkState(MyApplication.context) != -1) {
                    CLog.e("服务器状态", e.toString());
                    ToastUtils.show("服务器错误!");
                } else {
                    ToastUtils.show("网络异常!");

                }
            }

            @Override
            public void onResponse(int httpStatus, String body) {
                dismissProgressDialog();
                CLog.e(url, body);
                try {
                    CLog.e("服务器状态" + url, String.valueOf(httpStatus));
                    if (httpStatus == 200) {
                        JSONObject jsonObject = new JSONObject(body);
                        if ("1".equals(jsonObject.optString("code"))) {
                            callBackJSON.succeed(jsonObject, type);
                        } else {
                            callBackJSON.failed(jsonObject);
                        }
                    } else if (httpStatus == 401) {
                        ToastUtils.show("该账号已在其他设备登录!");
                        LoginOut();
                    } else {
                        ToastUtils.show("服务器错误!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBackJSON.failed(new JSONObject());
                }
            }
        });
    }

    /**
     * Always posts to the fixed upload address. ImageType is sent as the form field "type", and
     * the separate type argument is only passed back to succeed. The file goes under the field
     * name "file", and the Bearer and Accept headers are added as in the Head* methods.
     */
    public static void uploadFile(String ImageType, File file, final String type, final CallBackJSON callBackJSON) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();

        params.put("type", ImageType);
        headers.put("Authorization", "Bearer " + PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.TOKEN, ""));
        headers.put("Accept", "application/json");
        CLog.e("请求头", headers.keySet().toString());

        OkhttpUtil.okHttpUploadFile("https://upload.example/api/upload", file, "file", "image", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dismissProgressDialog();
                if (NetUtil.getNetWorkState(MyApplication.context) != -1) {
                    CLog.e("服务器状态", e.toString());
                    ToastUtils.show("服务器错误!");
                } else {
                    ToastUtils.show("网络异常!");

                }
            }

            @Override
            public void onResponse(int httpStatus, String body) {
                dismissProgressDialog();
                // There is no url parameter here, so the fixed address is logged in its place.
                CLog.e("https://upload.example/api/upload", body);
                try {
                    CLog.e("服务器状态https://upload.example/api/upload", String.valueOf(httpStatus));
                    if (httpStatus == 200) {
                        JSONObject jsonObject = new JSONObject(body);
                        if ("1".equals(jsonObject.optString("code"))) {
                            callBackJSON.succeed(jsonObject, type);
                        } else {
                            callBackJSON.failed(jsonObject);
                        }
                    } else if (httpStatus == 401) {
                        ToastUtils.show("该账号已在其他设备登录!");
                        LoginOut();
                    } else {
                        ToastUtils.show("服务器错误!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBackJSON.failed(new JSONObject());
                }
            }
        });
    }

    /**
     * The Activity is only used when no dialog exists yet. While a dialog is held, later calls
     * reuse it, even if a different Activity is passed.
     */
    public static void showProgressDialog(Activity context) {
        if (dialog == null) {
            dialog = new CustomProgressDialog(context, R.style.MyDialog);
        }

        // The isShowing check keeps a second request from showing the same dialog twice. With two
        // overlapping requests, the first response to arrive closes it for both.
        if (dialog != null && !dialog.isShowing()) {
            // show() can throw when the Activity's window is already gone. The error is logged, the
            // screen carries on without a dialog, and the dialog is dropped so the next show builds
            // one on the current Activity.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                dialog = null;
            }
        }
    }

    /**
     * The dialog is nulled only after a successful dismiss. If it exists but is not showing, it is
     * kept for the next show. If dismiss throws, the reference stays.
     */
    public static void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 退出登陆
     */
    private  static void LoginOut(){
        // Logs out locally: the login flag is set false and the listed profile and bank keys are
        // removed. The TOKEN entry is not among the removed keys.
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, false);
        PropertiesUtil.getInstance().remove("name");
        PropertiesUtil.getInstance().remove("user_id");
        PropertiesUtil.getInstance().remove("avatar");
        PropertiesUtil.getInstance().remove("nickname");
        PropertiesUtil.getInstance().remove("phone");
        PropertiesUtil.getInstance().remove("state");
        PropertiesUtil.getInstance().remove("invite_code");
        PropertiesUtil.getInstance().remove("qr_code");
        PropertiesUtil.getInstance().remove("is_union_master");
        PropertiesUtil.getInstance().remove("card_no");
        PropertiesUtil.getInstance().remove("real_name");
        PropertiesUtil.getInstance().remove("bank_city");
        PropertiesUtil.getInstance().remove("bank_code");
        PropertiesUtil.getInstance().remove("bank_name");
        PropertiesUtil.getInstance().remove("bank_source");
        PropertiesUtil.getInstance().remove("reserve_phone");


        // The flag is set before the start, so it is already true when OriginActivity is created.
        MyApplication.loginConflict = true;
        Intent intent = new Intent(MyApplication.context, OriginActivity.class);
        // Starting an Activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, and here the application-level context is the one used.
        intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);//以新的task形式开启activity
        MyApplication.context.startActivity(intent);
    }
}
