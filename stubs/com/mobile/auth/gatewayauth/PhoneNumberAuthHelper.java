// Stand-in for Aliyun one-click phone number auth (com.mobile.auth.gatewayauth). The real SDK gets
// the phone number from the carrier's gateway over mobile data. There is no carrier here, so every
// environment check and token request fails, reported through the listeners as the SDK reports an
// unusable device: no SIM (600007) or no mobile network (600008). Callers fall back to SMS login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    public static final String CODE_NO_SIM = "600007";
    public static final String CODE_NO_MOBILE_NETWORK = "600008";

    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener tokenListener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig;
    private String sdkInfo;
    private int requestCode;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context);
        }
        instance.tokenListener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        tokenListener = listener;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    /** Nothing to close: the login page never opens. */
    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void checkEnvAvailable(int authType) {
        reportFailure(tokenListener);
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        reportFailure(tokenListener);
    }

    public void accelerateLoginPage(int timeoutMillis, final PreLoginResultListener listener) {
        final TokenRet ret = failure();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTokenFailed(ret.getVendorName(), ret.toJsonString());
                }
            }
        });
    }

    private void reportFailure(final TokenResultListener listener) {
        final TokenRet ret = failure();
        // Results come later, never inside the call, as with the SDK.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTokenFailed(ret.toJsonString());
                }
            }
        });
    }

    /** The environment check: a ready SIM, then the carrier's gateway, which is out of reach here. */
    private TokenRet failure() {
        TelephonyManager tm = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean sim = tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        TokenRet ret = new TokenRet();
        ret.setCode(sim ? CODE_NO_MOBILE_NETWORK : CODE_NO_SIM);
        ret.setMsg(sim ? "移动网络未开启" : "未检测到sim卡");
        ret.setRequestCode(++requestCode);
        ret.setVendorName("");
        return ret;
    }
}
