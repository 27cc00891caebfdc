package com.calderen.grassbusiness.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay sign-in and payment. The SDK calls block, so they run on a worker thread; Back is
 * called on the main thread.
 */
public class AliPayUtils {

    public interface Back {
        void success(String message);

        void failed(String message);
    }

    /**
     * Signs in with the server-issued infoStr. success gets the auth code when the SDK answers
     * resultStatus 9000 with result_code 200; failed gets the SDK memo otherwise.
     */
    public static void login(final Activity activity, final String infoStr, final Back back) {
        new Thread(() -> {
            Map<String, String> result = new AuthTask(activity).authV2(infoStr, true);
            Map<String, String> fields = split(result.get("result"));
            boolean ok = "9000".equals(result.get("resultStatus")) && "200".equals(fields.get("result_code"));
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok) {
                    back.success(fields.get("auth_code"));
                } else {
                    back.failed(result.get("memo"));
                }
            });
        }).start();
    }

    /**
     * Pays the server-signed orderInfo. Only resultStatus 9000 counts as paid; failed gets the
     * SDK memo otherwise.
     */
    public static void startPay(final Activity activity, final String orderInfo, final Back back) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            new Handler(Looper.getMainLooper()).post(() -> {
                if ("9000".equals(result.get("resultStatus"))) {
                    back.success(result.get("result"));
                } else {
                    back.failed(result.get("memo"));
                }
            });
        }).start();
    }

    /** "a=1&b=2" to a map. */
    private static Map<String, String> split(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return map;
    }
}
