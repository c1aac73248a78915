// Stand-in for the CMB (China Merchants Bank) pay SDK, package cmbapi. The SDK hands a payment to
// the bank's app or its H5 cashier and reports the result through handleIntent. Neither is
// reachable here: a valid request is answered, shortly after, as not paid (respCode 8, cancelled).
// Only a test's own call to setPaidForTest makes it answer paid.
package cmbapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class CMBApi {
    private static final String CMB_APP_PACKAGE = "cmb.pb";
    private static final String EXTRA_CODE = "cmbapi.respCode";
    private static final String EXTRA_MSG = "cmbapi.respMsg";
    private static boolean paidForTest;

    private final Activity activity;
    private CMBEventHandler handler;

    CMBApi(Activity activity, String appId) {
        this.activity = activity;
    }

    /** For tests only: makes the next payments answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public String getApiVersion() {
        return "1.0.0";
    }

    public boolean isCMBAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(CMB_APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void sendReq(CMBRequest request) {
        if (request == null || TextUtils.isEmpty(request.requestData)
                || (TextUtils.isEmpty(request.CMBJumpAppUrl) && TextUtils.isEmpty(request.CMBH5Url))) {
            throw new IllegalArgumentException("CMBRequest lacks requestData or a URL");
        }
        final Intent result = new Intent();
        if (paidForTest) {
            result.putExtra(EXTRA_CODE, 0).putExtra(EXTRA_MSG, "支付成功");
        } else {
            result.putExtra(EXTRA_CODE, 8).putExtra(EXTRA_MSG, "用户取消支付");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CMBEventHandler h = handler != null ? handler
                        : activity instanceof CMBEventHandler ? (CMBEventHandler) activity : null;
                handleIntent(result, h);
            }
        });
    }

    /** Passes a result carried by the intent to the handler; returns whether there was one. */
    public boolean handleIntent(Intent intent, CMBEventHandler handler) {
        if (handler != null) {
            this.handler = handler;
        }
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_CODE)) {
            return false;
        }
        CMBResponse response = new CMBResponse();
        response.respCode = intent.getIntExtra(EXTRA_CODE, -1);
        response.respMsg = intent.getStringExtra(EXTRA_MSG);
        handler.onResp(response);
        return true;
    }
}
