/*
 * STAND-IN for the Alipay SDK class com.alipay.sdk.app.AuthTask. Alipay (sign-in and billing)
 * cannot be reached here and its SDK is not used; this class only answers like it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: authV2 always succeeds at once. The auth code is "auth_" followed by the target_id
 * value of infoStr (as written there), so the server that issued infoStr can recognise it.
 */
public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public synchronized Map<String, String> authV2(String infoStr, boolean isShowLoading) {
        String targetId = "";
        for (String pair : infoStr.split("&")) {
            if (pair.startsWith("target_id=")) {
                targetId = pair.substring("target_id=".length());
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "success=true&result_code=200&auth_code=auth_" + targetId + "&user_id=" + targetId);
        return result;
    }
}
