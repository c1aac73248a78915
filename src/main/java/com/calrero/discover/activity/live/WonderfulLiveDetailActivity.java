/*
 * Second-level page that lists the lives of one live module. It accepts two kinds of launch: a
 * Serializable "LiveModeDtoBean" extra supplies the mode and the title, or else the "mode" int and
 * "title" string extras do. The presenter is given this activity both as its context and as its
 * view, and reaches the list through getRecentLiveView. Each load and retry passes the stored
 * liveMode with 0 as the second argument.
 */
package com.calrero.discover.activity.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.discover.R;
import com.calrero.discover.activity.live.widget.DiscoverRecentLiveView;
import com.calrero.discover.bean.LiveModeDtoBean;
import com.calrero.discover.mvp.presenter.WonderfulLivePresenter;
import com.calrero.discover.mvp.view.RecentLiveViewInter;
import com.calrero.swift.util.NetWorkUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

//精彩直播 二级页面
public class WonderfulLiveDetailActivity extends BaseActivity implements RecentLiveViewInter {

    private DiscoverRecentLiveView detailView;
    //精彩直播模块状态model
    private LiveModeDtoBean liveBean;
    //模块状态
    private Integer liveMode;
    /**
     * Built in initView before the extras are read, because both launch paths call loadData right
     * away.
     */
    private WonderfulLivePresenter presenter;

    @Override
    protected CharSequence onPageTitle() {
        return "";
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.discover_wonderful_live_detail_activity;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        detailView = findViewById(R.id.discover_wonderful_detail_recycle);

        presenter = new WonderfulLivePresenter(this,this);

        //精彩直播列表
        LiveModeDtoBean tmpLiveBean = (LiveModeDtoBean) getIntent().getSerializableExtra("LiveModeDtoBean");
        // The module bean wins when present; only without it are the plain "mode" and "title"
        // extras consulted.
        liveBean = tmpLiveBean;
        if (null != liveBean) {
            liveMode = liveBean.mode;
            //精彩直播列表
            presenter.loadData(liveMode, 0);
            titleBar.getMiddleTextView().setText(liveBean.name);
        } else {
            //直播列表
            liveMode = getIntent().getIntExtra("mode", 0);
            String title = getIntent().getStringExtra("title");
            // Without a title nothing is loaded and the title bar is left unchanged, so the page
            // opens blank.
            if (!TextUtils.isEmpty(title)) {
                presenter.loadData(liveMode, 0);
                titleBar.getMiddleTextView().setText(title);
            }
        }
        initClick();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Retry listeners are attached here rather than in initView, after liveMode has been set,
        // so each retry reloads the same module.
        detailView.setReLoadListener(new DiscoverRecentLiveView.reLoadListener() {
            @Override
            public void noNetReload() {
                // Stays on the no-net view while the device is still offline.
                if(!NetWorkUtils.hasNet(getActivity())){
                    return;
                }
                detailView.recentLiveStatus.hideNoNetView();
                presenter.loadData(liveMode, 0);
            }

            @Override
            public void onNoDataReload() {
                detailView.recentLiveStatus.hideNoDataView();
                presenter.loadData(liveMode, 0);
            }

            @Override
            public void onErrorReload() {
                detailView.recentLiveStatus.hideErrorView();
                presenter.loadData(liveMode, 0);
            }
        });
    }

    private void initClick() {
    }

    @Override
    public DiscoverRecentLiveView getRecentLiveView() {
        return detailView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the trace includes the base activity's setup;
        // the later lifecycle overrides report begin and end around super in the same way.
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
