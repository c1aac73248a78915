/*
 * Opens a web view screen for the product market, built on CommonWebViewActivity. showActivity
 * passes the market URL under the LOAD_URL extra key and can add CLEAR_TOP. The title bar gets a
 * fixed center title and a right button that opens the MyProp page; the same setup runs in the
 * setTitle callback and again in every onResume while the inherited mTitleManager exists, so the
 * bar is set again each time the screen comes back to the front. The other overrides add
 * instrumentation around the superclass lifecycle.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.calrero.recruit.fragment.web.WebTitleManager;
import com.calrero.recruit.util.LPHttpApi;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

public class PropShopActivity extends CommonWebViewActivity {

    /**
     * Built from LPHttpApi.LP_DOMAIN once, when the class is initialised.
     */
    public static String URL = "https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/product/product-market?needRefresh=true";

    /**
     * Its path contains to-my-resource-page, the substring ProductPaySuccessActivity checks to
     * decide whether to stay open after navigating to a link.
     */
    public static String MyProp = "https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/resource/to-my-resource-page?canGoBack=0&autoRefresh=2&isBanner=true&showTransparencyTitle=true&bannerType=1";
    public NBSTraceUnit _nbs_trace;

    public static void showActivity(Context context, boolean clearTop) {
        Intent intent = new Intent(context, PropShopActivity.class);
        intent.putExtra("LOAD_URL", URL);
        if (clearTop) {
            // setFlags replaces any flags on the intent instead of adding to them; with clearTop
            // false none are set here.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setTitle(WebTitleManager titleManager, WebView view) {
        titleManager.setCenterTitle("道具商城");
        titleManager.setRightTitle("我的道具");
        titleManager.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Opens MyProp through the inherited two-argument startActivity, with this
                // activity as context.
                startActivity(getActivity(), MyProp);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reapplies the title only when the inherited title manager exists; otherwise nothing
        // changes here.
        if(mTitleManager != null){
            mTitleManager.setCenterTitle("道具商城");
            mTitleManager.setRightTitle("我的道具");
            mTitleManager.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    startActivity(getActivity(), MyProp);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code before the normal key handling in the superclass.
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
