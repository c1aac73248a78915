/*
 * Shows the app's about page: the version text and highlighted website, Weibo and hotline labels,
 * plus links to the license and privacy pages. BaseActivity supplies the layout id and the title
 * and calls the initView and initData hooks. One click handler routes every tap by view id.
 * Repeated taps on the logo, counted in times, reveal a dialog with the user id and channel code
 * and also send a ping request. The NBS calls wrap the lifecycle methods for monitoring.
 */
package com.calrero.apply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.listener.OnDialogListener;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 关于activity
 *
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvVersion, tvWebsite, tvWeiBo, tvHotLine;
    /**
     * Counts logo taps since the last reset. Nothing resets it on a timer, so the taps do not need
     * to be consecutive in time.
     */
    private int times;

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initParam() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvVersion = findViewById(R.id.tv_version);
        tvWebsite = findViewById(R.id.tv_website);
        // This plain text is replaced in initData by the highlighted version of the same string.
        tvWebsite.setText("官方网站：www" + BaseUrlConstants.DOMAIN_LP);
        tvWeiBo = findViewById(R.id.tv_weibo);
        tvWebsite.setOnClickListener(this);
        tvWeiBo.setOnClickListener(this);
        findViewById(R.id.iv_logo).setOnClickListener(this);
        findViewById(R.id.tv_weixin).setOnClickListener(this);
        findViewById(R.id.register_argument).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        tvHotLine = (TextView) findViewById(R.id.tv_hotline);
        tvHotLine.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // ParamHandler.getVersion supplies the version shown.
        tvVersion.setText("当前版本 " + ParamHandler.getVersion(this));
        tvWebsite.setText(SpannableStringUtils.getHighLightText(this, "官方网站：www" + BaseUrlConstants.DOMAIN_LP, "www" + BaseUrlConstants.DOMAIN_LP));
        tvWeiBo.setText(SpannableStringUtils.getHighLightText(this, "官方微博：@example", "@example"));
        // The whole line is passed along with the part to highlight, which here is the number.
        tvHotLine.setText(SpannableStringUtils.getHighLightText(this, "服务热线：400-0000-000", "400-0000-000"));
    }

    @Override
    protected CharSequence onPageTitle() {
        return "关于我们";
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Any exception from the analytics hook is ignored, so routing by id below still runs.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        if (id == R.id.iv_logo) {
            // 连续点击logo五次后显示用户ID
            if (times >= 4) {
                // Taps one to four raise times from 0 to 4. Each tap from the fifth on shows this
                // dialog until its listener sets times back to 0. The text joins the user id, "_",
                // the channel code and the version code, with no separator between the last two.
                LPAlert.showSingleAlert(this, "用户ID", Global.getDynamicUserId() + "_" + BaseUtils.getChannelCode(this) + Utils.getVersionCode(this), "确定", new OnDialogListener() {
                    @Override
                    public void execute() {
                        times = 0;
                    }
                });
                ApplyModel model = new ApplyModel(this);
                // Both callbacks are empty, so the ping's outcome has no effect on this screen.
                model.toPing(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy volleyError) {
                    }
                }, this);
            } else {
                times++;
            }
        } else if (id == R.id.tv_hotline) {
            // The dial helper receives a tel: URI rather than a bare number.
            BaseUtils.dialNumber(this, "tel:4000000000");
        } else if (id == R.id.tv_website) {
            SchemeUtils.startWebViewActivity("https://www" + BaseUrlConstants.DOMAIN_LP);
        } else if (id == R.id.tv_weibo) {
            WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("http://e.weibo.com/example");
        } else if (id == R.id.tv_weixin) {
            // The TestActivity entry opens only in debug builds; in other builds the tap does
            // nothing.
            if (Global.isDebug()) {
                openActivity(new Intent(this,TestActivity.class));
            }
        } else if (id == R.id.register_argument) {
            // The license and privacy pages open through the shared web view scheme helper.
            SchemeUtils.startWebViewActivity(TDBaseUrlConstants.CALRERO_LICENSE);
        } else if (id == R.id.tv_privacy) {
            SchemeUtils.startWebViewActivity(TDBaseUrlConstants.CALRERO_PRIVACY);
        }
        NBSActionInstrumentation.onClickEventExit();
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
