/*
 * Shows a full-screen list of recommended jobs in visitor mode. The only way out is a confirm
 * dialog whose right button finishes the screen. initData creates VisitorModePresenter with this
 * screen as both arguments, then loadData asks it to fetch. The presenter reports back through
 * onDataList, onLoadError or onNoNet, and each of these switches flStatus to content, no-data,
 * error or no-network. Every reload button on those status views calls loadData again. The back
 * key does nothing, and once data has loaded, a tap on a list item or on the root layout opens the
 * same dialog.
 */
package com.calrero.login.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.login.R;
import com.calrero.login.adapter.VisitorPageRVAdapter;
import com.calrero.login.mvp.presenter.VisitorModePresenter;
import com.calrero.login.mvp.view.IVisitorModeView;
import com.calrero.login.net.result.VisitorDataBeanResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * 游客模式
 */
public class VisitorModeActivity extends LoginModuleBaseActivity implements IVisitorModeView, IDefaultReloadListener {

    /**
     * Created in initData; loadData calls it, so a reload must not run before initData.
     */
    private VisitorModePresenter mPresenter;
    /**
     * Switches between the content, empty, error and no-network views; this activity is its reload
     * listener.
     */
    private LPStatusFrameLayout flStatus;
    private VisitorPageRVAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Swipe-back and the title bar are both turned off, so the dialog stays the only exit.
        setSwipeBackEnable(false);
        hideTitleBar();
        initWindow();
        initStatusView();
        initRecyclerView();
    }

    private void initWindow() {
        Window window = getWindow();
        // Lets content draw under the status bar while keeping insets stable.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // On API 21 and up the bar is drawn by the window and made fully transparent; below that,
        // only the translucent flag is available.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//添加Flag把状态栏设为可绘制模式
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//清除透明状态栏标记
            window.setStatusBarColor(Color.TRANSPARENT);//设置状态栏颜色为透明
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initStatusView() {
        flStatus = (LPStatusFrameLayout) findView(R.id.flStatus);
        // Passing this makes onNoNetReload, onNoDataReload and onErrorReload receive the status
        // views' reload clicks.
        flStatus.setBuilder(new LPStatusFrameLayout.Builder().setReloadListener(this));
    }

    private void initRecyclerView() {
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VisitorPageRVAdapter();
        recycleView.setAdapter(mAdapter);
        // Any item tap only asks whether to leave; items open nothing themselves.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
              showPopDia();
            }
        });
    }

    /**
     * Called only after non-empty data arrives, so a tap on the root layout does nothing while the
     * status views are shown. Each successful load sets a new listener that replaces the old one.
     */
    private void initListener() {
        findView(R.id.llRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                showPopDia();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The activity acts as both arguments, and as the view it receives the IVisitorModeView
        // callbacks.
        mPresenter = new VisitorModePresenter(this, this);
        loadData();
    }

    /**
     * The single entry point for both the first load and every reload.
     */
    private void loadData() {
        mPresenter.fetchData();
    }

    @Override
    protected CharSequence onPageTitle() {
        // Null because initView hides the title bar.
        return null;
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.login_activity_visitor_mode;
    }


    /**
     * A new dialog is built on every call. The left button keeps the adapter's default handling,
     * and only the right button closes this screen.
     */
    private void showPopDia() {
        TDPopupDialogFragment.Builder builder = new TDPopupDialogFragment.Builder();
        builder.setTitle("温馨提示");
        builder.setContent("关闭游客模式，发现更多名企、专业猎头职位，要关闭吗？");
        builder.setLeftBtnContent("取消");
        builder.setRightBtnContent("关闭");
        builder.setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
            @Override
            public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                // super runs the adapter's default handling for the button before the activity
                // finishes.
                super.onRightBtnClick(dialog, view);
                finish();
            }
        });
        builder.create().safeShow(this);
    }

    @Override
    public void onDataList(List<VisitorDataBeanResult.DataDTO.RecommendJobsDTO> dataList) {
        // An empty or null list shows the no-data view and leaves the adapter and the root click
        // listener untouched.
        if (ListUtils.isEmpty(dataList)) {
            flStatus.showNoDataView();
        } else {
            flStatus.showContentView();
            mAdapter.setNewData(dataList);
            // The root listener is set only once content is visible.
            initListener();
        }
    }

    @Override
    public void onLoadError() {
        flStatus.showErrorView();
    }

    @Override
    public void onNoNet() {
        flStatus.showNoNetView();
    }


    /**
     * super is never called, so back does nothing, and visitor mode can only be closed through the
     * dialog's right button.
     */
    @Override
    public void onBackPressed() {
        //禁用返回键
    }

    /**
     * All three status views retry the same way, by fetching again through the presenter.
     */
    @Override
    public void onNoNetReload(View v) {
        loadData();
    }

    @Override
    public void onNoDataReload(View v) {
        loadData();
    }

    @Override
    public void onErrorReload(View v) {
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same tracing pattern as the other activities: tracing starts before super.onCreate and
        // the end mark comes after it.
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
