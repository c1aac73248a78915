/*
 * Lets the user find a place by keyword near given coordinates and returns the chosen PoiItem.
 * Each text change hands the query, with mLatitude and mLongitude, to
 * AuthVideoSearchPointPresenter, which reports back through onPoiSearched. That callback drops
 * stale answers and either fills SelectNearPoiAdapter or shows the empty layout. Tapping a row
 * returns the item under RESULT_DATA with RESULT_OK and closes the page. A touch-down or the enter
 * action hides the keyboard, which is shown once on entry.
 */
package com.calrero.recruit.activity.artificialvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.calrero.commtool.KeyboardUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.adapter.SelectNearPoiAdapter;
import com.calrero.recruit.presenter.AuthVideoSearchPointPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.search.ISearchPointVedioView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

/**
 * @description: 审核视频搜索点位页
 */
public class AuthVideoSearchPointActivity extends BaseActivityV2 implements ISearchPointVedioView,
        BaseQuickAdapter.OnItemClickListener {

    /**
     * Extra key under which the picked PoiItem is returned to the caller.
     */
    public static final String RESULT_DATA = "RESULT_DATA";

    public NBSTraceUnit _nbs_trace;
    //列表布局
    private StatusView mStatusView;
    //输入框
    private EditText mInputView;
    //查询资源Adapter
    private SelectNearPoiAdapter mPoiAdapter;
    //查询资源Presenter
    private AuthVideoSearchPointPresenter mPresenter;
    //清除Ico
    private View mClearIco;
    //纬度
    protected double mLatitude;
    //经度
    protected double mLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_auth_video_search_point);

        // initView must run first, because initData posts to mInputView, which initView looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both default to -1 when the caller omits them, and the -1 goes to the presenter
        // unchanged.
        mLatitude = getIntent().getDoubleExtra("LATITUDE", -1);
        mLongitude = getIntent().getDoubleExtra("LONGITUDE", -1);
        // The activity is both the context and the view for the presenter, so search results
        // arrive in onPoiSearched.
        mPresenter = new AuthVideoSearchPointPresenter(this, this);

        //设置弹出输入键盘
        mInputView.post(new Runnable() {
            @Override
            public void run() {
                // Runs from a posted Runnable rather than directly in onCreate, so the keyboard
                // request comes after the input view is attached.
                KeyboardUtils.showSoftInput(mInputView);
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {

        mStatusView = findViewById(R.id.status_view);
        // Empty layout that onPoiSearched shows when a search finds no places.
        mStatusView.setEmptyLayout(R.layout.recruit_include_auth_video_search_point_empty);
        mInputView = findViewById(R.id.input_view);
        mClearIco = findViewById(R.id.clear_ico);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mPoiAdapter = new SelectNearPoiAdapter();
        recyclerView.setAdapter(mPoiAdapter);
        mPoiAdapter.setOnItemClickListener(this);

        mInputView.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Clearing the text shows the content state with an empty list, not the empty
                // layout, so an empty query never shows the no-results view.
                if (s.length() == 0) {
                    mStatusView.showContent();
                    mClearIco.setVisibility(View.GONE);
                    mPoiAdapter.setNewData(new ArrayList<PoiItem>());
                } else {
                    mClearIco.setVisibility(View.VISIBLE);
                    // A search starts on every non-empty change, so several requests can be in
                    // flight at once; onPoiSearched keeps only the one matching the current text.
                    mPresenter.searchByKey(mLatitude, mLongitude, s);
                    mPoiAdapter.setLightText(s.toString());
                }
            }
        });
        mClearIco.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mInputView.setText("");
            }
        });
        mInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the enter-key case; only that action is consumed and hides the
                // keyboard, and other actions fall through.
                if (actionId == EditorInfo.IME_NULL) {
                    KeyboardUtils.hideSoftInput(getActivity());
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public boolean showFullScreen() {
        // Sets a white status bar with dark icons, then returns false to the base class.
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        return false;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, String keyword) {
        // Drops a result whose keyword differs from the current trimmed text. Example: if the user
        // types "ab" after "a" and the result for "a" arrives late, "ab" does not equal "a", so
        // the list is left alone.
        if (mInputView.getText().length() == 0 || !mInputView.getText().toString().trim().equals(keyword)) {
            return;
        }
        // A null or empty list clears the adapter and shows the empty layout.
        if (poiResult.getPois() == null || poiResult.getPois().size() == 0) {
            //列表无数据时，展示空页面
            mPoiAdapter.setNewData(new ArrayList<PoiItem>());
            mStatusView.showEmpty();
        } else {
            mStatusView.showContent();
            mPoiAdapter.setNewData(poiResult.getPois());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //隐藏键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Runs on every touch-down before normal dispatch, so taps on list rows still go
            // through after the keyboard is hidden.
            KeyboardUtils.hideSoftInput(this);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // If the adapter gives back null, nothing is returned and the page stays open.
        PoiItem item = mPoiAdapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_DATA, item);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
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
