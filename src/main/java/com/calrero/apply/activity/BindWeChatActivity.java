/*
 * Saves a binding QR code image to the device album, then opens another app's launcher so the user
 * can scan it. A tap on the save button calls requestQRCode, which checks storage permission and
 * asks for it if it is missing, before calling saveQRCode. saveQRCode shows the shared Loading
 * indicator, fetches the code's address from BindWeChatModel and passes it to an image loader
 * whose ImageLoadingListener receives the bitmap. The listener writes the bitmap on a new
 * background thread through saveBitmap, which returns to the UI thread to launch the scanner and
 * finish this page. The success path and the failure branches of the request, the load and the
 * save each remove the Loading indicator.
 */
package com.calrero.apply.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.apply.ApplyApplication;
import com.calrero.apply.R;
import com.calrero.apply.model.BindWeChatModel;
import com.calrero.apply.net.result.BindQRCodeResult;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.apply.util.glide.ImageLoader;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.Utils.Loading;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * The activity is its own click listener, so initView can register it on the save button directly.
 */
public class BindWeChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * No extras or saved state are read, because the page works only from its layout and the
     * network request.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initParam() {

    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_bind_wechat;
    }

    /**
     * The three title strings are parsed as HTML, so markup in those resources shows as styled
     * text.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        ((TextView) findViewById(R.id.tv_bind_wechat_title3)).setText(Html.fromHtml(getString(R.string.bind_wechat_title_3)));
        ((TextView) findViewById(R.id.tv_bind_wechat_title5)).setText(Html.fromHtml(getString(R.string.bind_wechat_title_5)));
        ((TextView) findViewById(R.id.tv_bind_wechat_title7)).setText(Html.fromHtml(getString(R.string.bind_wechat_title_7)));

        findViewById(R.id.cb_save_qrcode).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The monitoring enter and exit calls bracket the click, and the analytics call is wrapped
        // so that an exception there cannot stop the click from being handled.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        if (view.getId() == R.id.cb_save_qrcode) {
            //保存绑定二维码
            requestQRCode();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * description:获取二维码图片地址
     *
     */
    private void requestQRCode() {

        // When storage access is already granted, saveQRCode runs at once; on denial nothing
        // happens, and no loading indicator has been shown yet.
        if (!LPPermission.hasPermission(this, Permission.STORAGE)) {
            PermissionManager.requestPermission(this, "手机存储", new OnRequestListenerAdapter<String[]>() {
                @Override
                public void onSuccess(String[] strings) {
                    saveQRCode();
                }

                @Override
                public void onFail(String s) {

                }
            }, Permission.STORAGE);
        } else {
            saveQRCode();
        }

    }

    private void saveQRCode() {
        // From here on, each branch that ends the flow must remove this indicator.
        Loading.getInstance().loading(this);
        new BindWeChatModel(this).getBindQRCode(new NetOperate.SimpleRequestCallBack<BindQRCodeResult>() {
            @Override
            public void onResponse(BindQRCodeResult bindQRCodeResult) {
                // If the result's status is not accepted, the flow stops here, and only the
                // indicator needs removing.
                if (!Utils.handleStatus(BindWeChatActivity.this, bindQRCodeResult)) {
                    Loading.getInstance().remove();
                    return;
                }
                String qrUrl = bindQRCodeResult.data.qrUrl;
                // Addresses not starting with "http" go straight to Glide with the application
                // context, and the others go through ImageLoader with this activity. Both paths
                // deliver the bitmap to a fresh ImageLoadingListener.
                if (!bindQRCodeResult.data.qrUrl.startsWith("http")) {
                    Glide.with(ApplyApplication.getAppContext())
                            .asBitmap()
                            .load(qrUrl)
                            .into(new ImageLoadingListener());
                } else {
                    ImageLoader.downloadBitmapforImageView(BindWeChatActivity.this, qrUrl, new ImageLoadingListener());
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                Loading.getInstance().remove();
            }
        });
    }

    /**
     * Being an inner class, it can call saveBitmap and the activity's own methods.
     */
    class ImageLoadingListener extends CustomTarget<Bitmap> {
        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
        }

        @Override
        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
            // The write happens only when external storage is mounted, and it runs on a new thread
            // so that compressing and writing the image stay off the main thread.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveBitmap(resource);
                    }
                }).start();
            } else {
                LPAlert.showToast("没有检测到SDCard");
                Loading.getInstance().remove();
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            LPAlert.showToast("下载错误");
            Loading.getInstance().remove();
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            // Clearing is routed through the base failure hook without a toast or removing the
            // indicator.
            super.onLoadFailed(placeholder);
        }
    }

    /**
     * Starts the other app's launcher by explicit component, with an extra asking it to open its
     * scanner. Any exception, such as the app not being installed, is swallowed so the page can
     * still finish.
     */
    public void toWeChatScanDirect() {
        try {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setComponent(comp);
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * This runs on the background thread started by onResourceReady, so launching the scanner and
     * finishing the page are posted with runOnUiThread. On any exception the stack trace is
     * printed, and the UI thread removes the indicator and shows the failure toast.
     */
    public void saveBitmap(Bitmap bitmap) {
        try {
            // The name carries the current time in milliseconds, so repeated saves don't collide:
            // a clock of 1234 gives "calrero1234.jpg".
            BaseUtils.addBitmapToAlbum(bitmap, "calrero" + System.currentTimeMillis() + ".jpg", "image/jpeg", Bitmap.CompressFormat.JPEG);
            Loading.getInstance().remove();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The scanner is launched before this page finishes.
                    toWeChatScanDirect();
                    finishActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Loading.getInstance().remove();
                    LPAlert.showToast("保存失败");
                }
            });
        }
    }

    /**
     * BaseActivity shows this text as the page header.
     */
    @Override
    protected CharSequence onPageTitle() {
        return "绑定微信服务号";
    }

    /**
     * This and the lifecycle overrides below wrap the super call in monitoring hooks, with the
     * begin call before it and the end call after, and otherwise keep the base behaviour.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so it also covers the base class's creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start and stop reports let the monitor track whether the app is in the foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
