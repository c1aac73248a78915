/*
 * Shows a pick list of countries or regions: a fixed A–Z side bar jumps through the list, and
 * tapping a row returns the chosen country to the caller and then closes the screen. initView
 * builds an empty list and the side bar. initData asks LPPush for the config; when the hot and
 * normal lists are both non-empty, getCountryCodeList merges them into one list and marks the
 * first row of each group with a header label in firstChat. MyAdapter draws those labels as
 * section headers, and getPositionForSection finds a label's row when the side bar is touched. A
 * tap sends the choice two ways, as an activity result and as a CountrySelectEvent on the
 * EventBus.
 */
package com.calrero.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.login.R;
import com.calrero.login.model.CountryCode;
import com.calrero.login.mvp.presenter.SelectCountryPresenter;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.push.LPPush;
import com.calrero.swift.push.bean.CountryCodeBean;
import com.calrero.swift.push.request.PlatModel;
import com.calrero.swift.push.request.result.ConfigResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.widget.sortlist.SideBar;
import com.calrero.td.base.model.CountrySelectEvent;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册选择国家或地区
 */
public class RegisterSelectCountryActivity extends LoginModuleBaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Kept as a field so onTouching can scroll through the same manager that lays out the list.
     */
    private LinearLayoutManager linearLayoutManager;
    private MyAdapter mAdapter;
    private SideBar mSideBar;
    /**
     * Not used for any data here; it is only a non-null gate for side-bar touches.
     */
    private SelectCountryPresenter mPresenter;

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_register_select_country;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSideBar = findViewById(R.id.sidrbar_layout);
        mRecyclerView = findViewById(R.id.register_select_country_list);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // One entry per side-bar letter; a touch passes the letter under the finger to the
        // listener as a String.
        String[] showLetterArray = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
                "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        mSideBar.setLetterArray(showLetterArray);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Touches are ignored until initData has created mPresenter.
                if (mPresenter != null) {
                    onTouching(s);
                }
            }
        });
        // The adapter starts empty and is only filled once the config request succeeds.
        mAdapter = new MyAdapter(R.layout.include_select_country_item);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Turns a side-bar label into a list row and scrolls there; nothing happens if the adapter is
     * missing or no row has that label.
     */
    public void onTouching(String s) {//滚动到固定的位置
        int position = 0;
        if (mAdapter != null) {
            // This label always maps to row 0, where the hot entries start, without searching the
            // labels.
            if ("热".equals(s)) {
                position = 0;
            } else {
                position = mAdapter.getPositionForSection(s);
            }
            // -1 means no row has this letter as its label (for example, no country whose pinyin
            // starts with X), so the list keeps its position.
            if (position != -1) {
                if (mRecyclerView != null) {
                    MoveToPosition(linearLayoutManager, position);
                }
            }
        }
    }

    /**
     * 滑动到指定位置
     */
    public static void MoveToPosition(LinearLayoutManager manager, int n) {
        // An offset of 0 puts row n at the top edge of the visible area.
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter = new SelectCountryPresenter();
        // The callback fills the adapter; until it succeeds the list stays empty.
        LPPush.pushInterface.getConfig(this, new PlatModel.PlatListener<ConfigResult>() {
            @Override
            public void onSuccess(ConfigResult result) {
                // Both lists must be non-empty. getCountryCodeList reads data.hot.get(0) without a
                // size check, so this guard is what protects that call.
                if (result != null && result.data != null
                        && !ListUtils.isEmpty(result.data.hot) && !ListUtils.isEmpty(result.data.normal)) {
                    mAdapter.setNewData(getCountryCodeList(result.data));
                }
            }

            // A failed request leaves the list empty and does not retry.
            @Override
            public void onFailed() {
            }
        });

    }

    /**
     * Mutates firstChat on the beans in place and returns hot followed by normal, sized to hold
     * both.
     */
    private List<CountryCodeBean> getCountryCodeList(ConfigResult.Data data) {
        List<CountryCodeBean> dataList = new ArrayList<>(data.hot.size() + data.normal.size());
        // Only the first hot row gets a header, so the whole hot block appears under one heading.
        data.hot.get(0).firstChat = "热门";
        dataList.addAll(data.hot);
        String firstChat = "";
        for (CountryCodeBean item : data.normal) {
            // Skipped beans get no label and do not update the tracker, but they stay in
            // data.normal and are still added at the end.
            if (item == null || TextUtils.isEmpty(item.pinyin)) {
                continue;
            }
            String firstWord = item.pinyin.substring(0, 1);
            // For pinyin "aodaliya", "aiji", "baxi", the first gets "A", the second nothing, and
            // the third "B". Groups come out right only when normal arrives already ordered by
            // pinyin.
            if (!TextUtils.equals(firstChat, firstWord)) {
                item.firstChat = firstWord.toUpperCase();
            }
            // Holds the lower-case first letter as read, so the comparison is case-sensitive
            // before the label is upper-cased.
            firstChat = firstWord;
        }
        // Normal rows go after the hot rows, so the hot block comes before the lettered sections.
        dataList.addAll(data.normal);
        return dataList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create-end mark comes after it, so the
        // timing covers the base-class setup.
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
        return "请选择国家或地区";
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

    /**
     * Binds one CountryCodeBean per row and uses each bean's firstChat as an optional section
     * header.
     */
    private class MyAdapter extends BaseQuickAdapter<CountryCodeBean, BaseViewHolder> {

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, final CountryCodeBean item) {
            baseViewHolder.setText(R.id.country_name, item.name);
            baseViewHolder.setText(R.id.country_code, item.codeShow);

            TextView view = baseViewHolder.getView(R.id.title);
            // The GONE branch is needed because row views are reused; otherwise a recycled row
            // would keep an old header.
            if (!TextUtils.isEmpty(item.firstChat)) {
                view.setText(item.firstChat);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            // The listener is set on every bind, so it always captures the bean the row currently
            // shows.
            baseViewHolder.getView(R.id.fl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    NBSActionInstrumentation.onClickEventEnter(view1, this);
                    // Failures in the analytics hook are swallowed so the selection still goes
                    // through.
                    try {
                        AspectExecution.onViewClick(view1);
                    } catch (Exception e) {
                    }
                    Intent intent = new Intent();
                    intent.putExtra("name", item.name);
                    // Drops the first character of codeShow, so a value like "+86" becomes "86";
                    // the event below uses the same form.
                    intent.putExtra("code", item.codeShow.substring(1));
                    intent.putExtra("regex", CountryCode.getRegex(item.regex));
                    // The result covers callers that started this screen for a result, and the
                    // event reaches EventBus subscribers; both get the same three values.
                    setResult(Activity.RESULT_OK, intent);
                    CountrySelectEvent event = new CountrySelectEvent();
                    event.setName(item.name);
                    event.setCode(item.codeShow.substring(1));
                    event.setRegex(CountryCode.getRegex(item.regex));
                    EventBus.getDefault().post(event);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        /**
         * Linear scan that returns the first row whose label equals the section exactly, or -1.
         */
        public int getPositionForSection(String section) {
            try {
                for (int i = 0; i < getItemCount(); i++) {
                    if (TextUtils.equals(section, getData().get(i).firstChat)) {
                        return i;
                    }
                }
            } catch (Exception e) {
                // Any exception during the scan is printed, and the method falls through to -1,
                // which onTouching treats as no match.
                e.printStackTrace();
            }
            return -1;
        }
    }
}
