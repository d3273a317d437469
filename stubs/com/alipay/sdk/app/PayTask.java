// Stand-in for the Alipay SDK: a pay task; answers the user cancelled unless a test sets it to pay.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** Tests only: whether payments get paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** blocking, called off the main thread */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Answers from paid alone, while Alipay's payV2 runs a real payment flow.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
