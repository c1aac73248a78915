/*
 * Transparent host activity that runs the Tencent slider captcha for the shared ImageCode instance
 * and reports the outcome to its listener. onCreate reads the app id and mode from that instance,
 * then shows a TCaptchaDialog or launches TCaptchaPopupActivity for a result; both paths pass the
 * SDK's JSON to handleCallback. handleCallback maps ret to a success, cancel or error callback,
 * each of which finishes the activity, and onDestroy then clears the ImageCode statics. The NBS
 * calls add networkbench tracing around lifecycle methods.
 */
package com.calrero.passport.code;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaPopupActivity;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * <p>描述：滑块验证码入口activity</p>
 */
public class TCImageCodeActivity extends Activity {

    /**
     * Shared instance read once in onCreate; when it is null the activity closes without reporting
     * anything.
     */
    private ImageCode imageCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts networkbench tracing; each exit from onCreate, including the early return, ends
        // it with activityCreateEndIns.
        NBSTraceEngine.startTracing(getClass().getName());
        //设置背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        imageCode = ImageCode.getInstance();
        //如果 activity被意外销毁，则这个 activity也没必要存在了
        if (null == imageCode) {
            // No shared instance, for example after the process was recreated and the static
            // fields reset, so there is no app id or listener to work with.
            finish();
            // Ends the tracing started at the top before returning.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        StatusBarCompat.setTranslucent(getWindow(), true);
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        String appId = imageCode.getAppId();
        try {
            // Builds the SDK's extra options as {"needFeedBack":false}, which is then serialized
            // and URL-encoded as UTF-8.
            JSONObject object = new JSONObject();
            object.put("needFeedBack", false);
            String mapStr = !(object instanceof JSONObject) ? object.toString()
                    : NBSJSONObjectInstrumentation.toString((JSONObject) object);
            // 输入的map是需要UTF-8编码的
            String map = URLEncoder.encode(mapStr, "utf-8");
            // True only when the caller opened the captcha through open with saveMode true.
            if (imageCode.isDialog()) {
                //dialog 形式
                TCaptchaDialog tCaptchaDialog = new TCaptchaDialog(this, true,
                        //设置弹出框取消的回调
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callbackCancel();
                            }
                        }, appId, new TCaptchaVerifyListener() {
                    @Override
                    public void onVerifyCallback(JSONObject jsonObject) {
                        try {
                            handleCallback(jsonObject);
                        } catch (Exception e) {
                            callbackError(UNKNOWN_ERROR);
                        }
                    }
                }, map);
                // Outside touches are ignored; a cancel still reaches callbackCancel through the
                // cancel listener passed above.
                tCaptchaDialog.setCanceledOnTouchOutside(false);
                tCaptchaDialog.show();
            } else {
                //activity 形式，设置白色背景，避免出现透明背景
                View view = new View(this);
                view.setBackgroundColor(Color.WHITE);
                setContentView(view);
                //正式开始验证逻辑
                Intent tCaptchaIntent = new Intent(this, TCaptchaPopupActivity.class);
                tCaptchaIntent.putExtra("appid", appId);
                tCaptchaIntent.putExtra("map", map);
                // The result comes back in onActivityResult under REQ_CODE_CAPTCHA.
                startActivityForResult(tCaptchaIntent, REQ_CODE_CAPTCHA);
            }
        } catch (Exception e) {
            // Failures while building the request, such as JSON or encoding errors, only print a
            // stack trace and call no listener method.
            e.printStackTrace();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With the shared instance gone there is no listener to report to, so the activity just
        // closes.
        if (null == imageCode) {
            finish();
            return;
        }

        if (requestCode == REQ_CODE_CAPTCHA) {
            switch (resultCode) {
                case RESULT_CANCELED:
                    //  验证取消的回调
                    callbackCancel();
                    break;

                case RESULT_OK:
                    //  验证的回调，包括成功和错误的回调，需要根据jsonResult里面的ret来判断
                    if (null != data) {
                        try {
                            // The SDK returns its JSON under retJson; a null or malformed value
                            // makes parsing throw, which is reported as UNKNOWN_ERROR.
                            String jsonRet = data.getStringExtra("retJson");
                            JSONObject jsonObject = new JSONObject(jsonRet);
                            handleCallback(jsonObject);
                        } catch (Exception e) {
                            callbackError(UNKNOWN_ERROR);
                        }
                    }
                    // With RESULT_OK but no data intent, no callback runs and the activity is not
                    // finished here.
                    break;
            }
        }
    }

    private void handleCallback(JSONObject jsonObject) {
        try {
            // getInt throws when ret is missing or not numeric, ending in the catch below as
            // UNKNOWN_ERROR; for example {"ret":0,"ticket":"t","randstr":"r"} leads to
            // onSuccess("t", "r", json).
            int ret = jsonObject.getInt("ret");
            switch (ret) {
                case 0:
                    // 验证成功
                    callbackSuccess(jsonObject);
                    break;
                case 2:
                    // 用户主动关闭验证码
                    callbackCancel();
                    break;
                // Any ret other than 0 or 2, for example 1, is reported as IMAGE_CODE_ERROR
                // (-1001).
                default:
                    // 其他错误
                    callbackError(IMAGE_CODE_ERROR);
            }
        } catch (Exception e) {
            callbackError(UNKNOWN_ERROR);
        }
    }

    /**
     * Each callback notifies the listener only if one is registered, then finishes the activity,
     * which leads to onDestroy clearing the ImageCode statics.
     */
    private void callbackCancel() {
        if (null != imageCode.getListener()) {
            imageCode.getListener().onCancel();
        }
        finish();
    }

    private void callbackSuccess(JSONObject jsonObject) {
        // ticket、randstr两个字段需要提供给后台用来校验
        if (null != imageCode.getListener()) {
            // optString does not throw on a missing ticket or randstr, so success is still
            // reported.
            imageCode.getListener().onSuccess(jsonObject.optString("ticket"),
                    jsonObject.optString("randstr"), jsonObject);
        }
        finish();
    }

    private void callbackError(int errorCode) {
        if (null != imageCode.getListener()) {
            imageCode.getListener().onError(errorCode);
        }
        finish();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        // Closes the activity when the shared instance or its listener has been cleared, since no
        // result could be delivered.
        if (null == imageCode || imageCode.getListener() == null) {
            finish();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the activity close without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != imageCode) {
            // Clears the static instance and listener so the next initWith starts with a new
            // ImageCode.
            imageCode.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for networkbench, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

        boolean res = super.onKeyDown(keyCode, event);
        return res;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The start, restart and stop overrides report to networkbench around the normal super
        // calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Request code that ties the popup activity's result to this activity.
     */
    private static final int REQ_CODE_CAPTCHA = 100;
    /**
     * Same values as ErrorCode's constants, so ErrorCode.getMsg can turn the codes passed to
     * onError into text.
     */
    private static final int IMAGE_CODE_ERROR = -1001;
    /**
     * 未知错误
     */
    private static final int UNKNOWN_ERROR = -1;
}
