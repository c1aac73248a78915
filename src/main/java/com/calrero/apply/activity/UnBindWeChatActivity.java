/*
 * Offers one action, removing the WeChat binding, behind a confirmation dialog. A tap on tv_unbind
 * reaches onClick, which calls unBind to build a two-button dialog. Only the right button gets a
 * listener, and it shows a loading indicator and asks BindWeChatModel to unregister. The indicator
 * is removed on every outcome, but the activity closes only when Utils.handleStatus accepts the
 * result.
 */
package com.calrero.apply.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.calrero.apply.R;
import com.calrero.apply.model.BindWeChatModel;
import com.calrero.apply.util.Utils;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.Utils.Loading;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleC;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

public class UnBindWeChatActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_unbind_wechat;
    }

    /**
     * Reads nothing from the intent, since this screen takes no parameters.
     */
    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_unbind).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // Only tv_unbind is registered with this listener in initView; any other id passes through
        // with nothing but the instrumentation calls.
        if(v.getId() == R.id.tv_unbind){
            unBind();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void unBind(){
        // setOneBtn(false) gives the dialog two bottom buttons. The left one gets no listener
        // here, so tapping it starts no request.
        new LPDialogStyleC.Builder().setOneBtn(false)
                .setTitle("确认解除绑定")
                .setContent("解除绑定后，您可能会错过重要的职场消息")
                .setBottomLeftBtnContent("以后再说")
                .setBottomRightBtnContent("确认解绑")
                .setBottomRightBtnClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
                    @Override
                    public void OnBtnClick(DialogFragment mBaseDialogFragment, View mView) {
                        // The indicator is shown before the request starts, so each callback below
                        // has to remove it.
                        Loading.getInstance().loading(UnBindWeChatActivity.this);
                        new BindWeChatModel(UnBindWeChatActivity.this).unRegisterQRCode(new NetOperate.SimpleRequestCallBack() {
                            @Override
                            public void onResponse(BaseResult baseResult) {
                                // handleStatus decides whether the response counts as success. In
                                // both branches the indicator is removed, and only success closes
                                // the screen.
                                if(!Utils.handleStatus(UnBindWeChatActivity.this,baseResult)){
                                    Loading.getInstance().remove();
                                }else{
                                    Loading.getInstance().remove();
                                    finishActivity();
                                }
                            }

                            @Override
                            public void onErrorResponse(HttpErrorProxy errorProxy) {
                                // On a network or HTTP failure the indicator is cleared and the
                                // user stays on this screen and can try again.
                                Loading.getInstance().remove();
                            }
                        });
                    }
                }).create().safeShow(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base setup falls inside the measured
        // creation time.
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
    protected CharSequence onPageTitle() {
        return "绑定微信服务号";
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
