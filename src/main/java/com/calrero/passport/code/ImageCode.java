/*
 * Entry point for the slider image captcha, kept as one shared instance plus a listener in static
 * fields. Callers get the instance from initWith, which stores the app id, then call open, which
 * registers the listener, picks dialog or activity mode and starts TCImageCodeActivity. That
 * activity reads the instance through getInstance and calls destroy when it is destroyed, clearing
 * both statics.
 */
package com.calrero.passport.code;

import android.content.Context;
import android.content.Intent;

/**
 * <p>描述：封装图形验证码类，通过此类调用图形验证码</p>
 */
public class ImageCode {

    private static ImageCode imageCode;
    /**
     * tcImageCodeActivity 的回调监听
     */
    private static ImageCodeListener listener;

    private String appId;
    private boolean isDialog = false;

    private ImageCode() {
    }

    /**
     * Later calls reuse the same instance and only overwrite the app id, until destroy clears it
     * and the next call builds a new one.
     */
    public static ImageCode initWith(String appId) {
        if (null == imageCode) {
            imageCode = new ImageCode();
        }
        imageCode.setAppId(appId);
        return imageCode;
    }

    /**
     * 设置appId.
     */
    private void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 获取 activity 的回调
     */
    protected ImageCodeListener getListener() {
        return listener;
    }

    /**
     * imageCode 置为null，这样此类下的所有对象将会被垃圾回收器回收，释放内存
     */
    protected void destroy() {
        ImageCode.listener = null;
        ImageCode.imageCode = null;
    }

    /**
     * 以activity的形式打开图形验证码 {@see ImageCodeListener}
     *
     * @param context  上下文
     * @param listener 图形验证码回调{@see ImageCodeListener}
     */
    protected void openActivity(Context context, ImageCodeListener listener) {
        ImageCode.listener = listener;
        openCodeActivity(context);
    }

    /**
     * 以 dialog 的形式打开图形验证码 {@see ImageCodeListener}
     *
     * @param context  上下文
     * @param listener 图形验证码回调{@see ImageCodeListener}
     */
    protected void openDialog(Context context, ImageCodeListener listener) {
        ImageCode.listener = listener;
        // Read by TCImageCodeActivity in onCreate to show the Tencent dialog instead of launching
        // the popup activity.
        isDialog = true;
        openCodeActivity(context);
    }

    /**
     * 图形验证码打开方式。
     *
     * @param context  上下文
     * @param saveMode true是弹出dialog形式, false是activity形式。
     * @param listener 图形验证码回调{@see ImageCodeListener}
     */
    public void open(Context context, boolean saveMode, ImageCodeListener listener) {
        // Re-registers this object as the shared instance, so the activity finds it through
        // getInstance even if destroy had cleared the field.
        ImageCode.imageCode = this;
        if (saveMode) {
            openDialog(context, listener);
        } else {
            openActivity(context, listener);
        }
    }

    private void openCodeActivity(Context context) {
        Intent intent = new Intent(context, TCImageCodeActivity.class);
        // Needed because context need not be an Activity, and Android rejects starting an activity
        // from another context without the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * imageCode 的单例
     */
    protected static ImageCode getInstance() {
        return imageCode;
    }

    protected String getAppId() {
        return appId;
    }

    protected boolean isDialog() {
        return isDialog;
    }
}
