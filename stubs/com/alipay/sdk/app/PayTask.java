package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service: nothing is ever
 * paid here, so every payment answers resultStatus "6001" (the user cancelled), unless a test's
 * own call to {@link #setTestResultStatus} asked for another status.
 */
public class PayTask {

    private static volatile String sTestResultStatus;

    public PayTask(Activity activity) {}

    /** For tests only: the resultStatus later payments answer (e.g. "9000" paid); null restores "6001". */
    public static void setTestResultStatus(String resultStatus) {
        sTestResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = sTestResultStatus != null ? sTestResultStatus : "6001";
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        result.put("result", "");
        return result;
    }
}
