/*
 * Shows the consent page that must be accepted before the guide continues. The confirm button
 * proceeds only when privacyCb is checked. The cancel button and the back key never leave the
 * page; the cancel button only shows a toast. initPrivacyView turns two ranges of the consent text
 * into links that open the agreement and policy pages. On confirm, clickIKnow asks for the phone
 * permission when GuideUtils says it is needed, and every outcome ends in toNextPage.
 */
package com.calrero.guide.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrero.guide.R;
import com.calrero.guide.base.GuideModuleBaseActivity;
import com.calrero.guide.utils.GuideLog;
import com.calrero.guide.utils.GuideUtils;
import com.calrero.lovebridge.manager.BridgeApplyTempProviderManager;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * description: 权限管控
 *
 **/
public class PermissionGuideActivity extends GuideModuleBaseActivity {

    CheckBox privacyCb;
    TextView privacyTv;

    @Override
    protected int onLayoutId() {
        return R.layout.activity_permission_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        privacyCb = findViewById(R.id.cb_privacy_status);
        privacyTv = findViewById(R.id.tv_guide_privacy);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                LPToast.normal("鉴于猎聘的服务需要，猎聘平台需要您对猎聘用户服务协议和个人信息保护政策的相应授权，请确认");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.btnIKnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // The exit tracing call is repeated before this early return so that enter and
                // exit stay paired on every path.
                if (!privacyCb.isChecked()) {
                    LPToast.normal("需要您先同意用户协议");
                    NBSActionInstrumentation.onClickEventExit();
                    return ;
                }
                clickIKnow();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        initPrivacyView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void initPrivacyView() {
        privacyCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            privacyCb.setChecked(isChecked);
        });
        // Span offsets are character indices into this literal. The first link covers the 8
        // characters at 5–12 and the second the 8 at 14–21, with the enumeration comma at 13 left
        // plain. Changing the text means recomputing both pairs.
        SpannableStringBuilder sb = new SpannableStringBuilder("登录即同意猎聘用户服务协议、个人信息保护政策");
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                try {
                    AspectExecution.onViewClick(widget);
                } catch (Exception e) {}
                //猎聘用户服务协议
                BridgeApplyTempProviderManager.getInstance().startApplyWebViewActivity(TDBaseUrlConstants.CALRERO_LICENSE);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#151515"));
                ds.bgColor = Color.TRANSPARENT;
                ds.setUnderlineText(false);
            }
        }, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These transparent background spans cover exactly the same two ranges as the links.
        sb.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 14, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                try {
                    AspectExecution.onViewClick(widget);
                } catch (Exception e) {}
                //个人信息保护政策
                BridgeApplyTempProviderManager.getInstance().startApplyWebViewActivity(TDBaseUrlConstants.CALRERO_PRIVACY);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#151515"));
                ds.bgColor = Color.TRANSPARENT;
                ds.setUnderlineText(false);
            }
        }, 14, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyTv.setText(sb);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the text
        // shows but the links do nothing.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 点击我知道了
     */
    private void clickIKnow() {

        // When the device-info permission isn't needed, the permission request is skipped and the
        // flow moves straight on.
        if(!GuideUtils.isNeedRequestDeviceInfoPermission()){
            GuideLog.i("clickIKnow：!BaseUtils.isNeedRequestDeviceInfoPermission()");
            toNextPage();
            return;
        }

        // Requests the phone permission. Both callbacks end in toNextPage, so a denial, even a
        // permanent one, is only logged and never blocks the guide.
        LPPermission.with(PermissionGuideActivity.this)
                .permission(Permission.PHONE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        GuideLog.i("applyDeviceInfoPermission：onSucceed：requestCode：" + requestCode + " grantPermissions：" + grantPermissions);
                        toNextPage();
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions, boolean alwaysDenied) {
                        GuideLog.i("applyDeviceInfoPermission：onFailed：requestCode：" + requestCode + " deniedPermissions：" + deniedPermissions + "  alwaysDenied：" + alwaysDenied);

                        //无论权限申请的结果是否成功，都需要跳转到下一页继续引导流程
                        toNextPage();
                    }
                })
                .start();
    }

    /**
     * Single exit of the consent flow. Third-party SDK initialisation happens here, after the user
     * has agreed, and before the page is marked shown and the role-choice screen is started.
     */
    private void toNextPage(){
        //初始化三方SDK
        GuideUtils.initThirdSDK();
        GuideUtils.setPermissionGuideShown();   //标记已显示过引导管控页

        //跳转选择 B/C端身份的页面
        GuideUtils.startChooseRoleActivity();
    }

    /**
     * Empty body: back never leaves the consent page, so the only way on is checking the box and
     * confirming.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // As in the guide page, each lifecycle override wraps its super call in NBS begin and end
        // calls, starting tracing before onCreate.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported before super, with no end call after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
