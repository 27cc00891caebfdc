/*
 * STAND-IN for the Alipay SDK class com.alipay.sdk.app.PayTask. Alipay (sign-in and billing)
 * cannot be reached here and its SDK is not used; this class only answers like it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: payV2 never pays. It answers resultStatus 6001 (cancelled) with a memo saying that
 * payment cannot be made here.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "此环境无法使用支付宝支付");
        result.put("result", "");
        return result;
    }
}
