/*
 * Pages through resume cards held in a shared ResumeViewModel, one fragment per card, starting at
 * the index passed to startActivity. The model is reached through the store tag returned by
 * modelTag, and the data status controls paging. onPageSelected asks the model's view for more
 * cards near the end, while onResumeSnapshot appends arriving cards or shows the no-more hint. The
 * top-bar views are gathered into a ResumeDetailBarManger that callers reach through getBarManger.
 * On finish, the current position and, for two sources, the resume id are posted as a
 * ResumeShowPositionEvent.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ResumeDetailFragmentAdapter;
import com.calrero.recruit.base.store.Observer;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.data.ResumeAskConfig;
import com.calrero.recruit.bean.model.ResumeViewModel;
import com.calrero.recruit.event.ResumeShowPositionEvent;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.ResumeDetailBarManger;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.TapeLog;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.FlexibleViewPager;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class ResumeDetailsActivity extends BaseActivityV2 implements ViewPager.OnPageChangeListener, IResumeViewModelHolder {
    public static final String SOURCE_TYPE_NEWS = "SOURCE_TYPE_NEWS";

    public static final String SOURCE_TYPE_RECOMMEND = "SOURCE_TYPE_RECOMMEND";

    public static final String SOURCE_TYPE_YOU_LIKE = "SOURCE_TYPE_YOU_LIKE";

    private static final String SELECT_INDEX = "SELECT_INDEX";

    private static final String SOURCE = "SOURCE";

    private static final String STORE_TAG = "STORE_TAG";

    public NBSTraceUnit _nbs_trace;

    /**
     * Page shown now; set from index at start, updated in onPageSelected, read by backRefresh.
     */
    private int currentPosition;

    private ImageView mRemarkIv;

    private ImageView mCollectIv;

    private FlexibleViewPager mViewPager;

    private View mNoMore;

    /**
     * Starting page from the SELECT_INDEX extra, 0 by default.
     */
    private int index;

    private LinearLayout mCollectLayout;

    private TextView mCollectTv;

    private ResumeDetailFragmentAdapter mFragmentAdapter;

    private View mPopup;

    private ResumeViewModel mModel;

    /**
     * Comes from the STORE_TAG extra; -1 when absent, in which case no model is fetched and mModel
     * stays null.
     */
    private int mStoreTag;

    private ResumeDetailBarManger mBarManger;

    private String mSource;

    /**
     * A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so the flag
     * is added only in that case.
     */
    public static void startActivity(Context context, int storeTag, int index, String source) {
        Intent intent = new Intent(context, ResumeDetailsActivity.class);
        intent.putExtra(STORE_TAG, storeTag);
        intent.putExtra(SELECT_INDEX, index);
        intent.putExtra(SOURCE, source);
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_resume_detail);
        // initView must run first because initData fills mFragmentAdapter and moves mViewPager.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        mStoreTag = getIntent().getIntExtra(STORE_TAG, -1);
        if (mStoreTag >= 0) {
            mModel = ResumeManager.viewModelBy(this);
            List<ResumeCardBean> data = mModel.getData().get();
            // The second argument is true only when the data status is 1.
            mFragmentAdapter.addData(data, mModel.getData().status() == 1);
            this.index = getIntent().getIntExtra(SELECT_INDEX, 0);
            mSource = getIntent().getStringExtra(SOURCE);
            currentPosition = index;
            // Opening on the last card while the status is 3, 0, 2 or -1 calls
            // requestMoveRight(true) and shows the hint at once. For example, 5 cards, index 4 and
            // status 0 shows the hint.
            if ((mModel.getData().status() == 3 || mModel.getData().status() == 0 || mModel.getData().status() == 2 || mModel.getData().status() == -1) && data != null && data.size() - 1 == index) {
                mViewPager.requestMoveRight(true);
                mNoMore.setVisibility(View.VISIBLE);
            }
            mViewPager.setCurrentItem(index);

            // Only with more than one card: logs a diagnostic with the list size, the tapped
            // index, the user name and the id, then shows the swipe guide once.
            if (data != null && data.size() > 1) {
                ResumeCardBean bean = data.get(index);
                // With param present, the id is resId followed by resumeKind; otherwise it is
                // resumeKind alone.
                String id = bean.param != null ? bean.param.resId + bean.resumeKind : bean.resumeKind;
                String msg = "当前列表共" + data.size() + "条数据，用户点击了第" + index + "条数据，用户名：" + bean.userName + ",resid:" + id;
                TapeLog.create("REResume").add("简历详情无法对应排查", bean.userName).setMsg(msg).send();
                String hasShown = Utils.getResString(R.string.recruit_key_has_shown_guide_for_resume_details);
                // The flag is stored before the guide appears, so the guide is not shown again
                // even if it is never tapped.
                if (!SPUtils.getBoolean(hasShown)) {
                    SPUtils.put(hasShown, true);
                    View guideView = findViewById(R.id.guide_view);
                    // After inflation the stub is replaced by its layout, so an existing
                    // guide_view is reused and the stub is inflated only once.
                    if (guideView == null) {
                        ViewStub guideStub = findViewById(R.id.guide_stub);
                        guideView = guideStub.inflate();
                    }
                    guideView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Analytics errors are swallowed so the tap always hides the guide.
                            try {
                                AspectExecution.onViewClick(v);
                            } catch (Exception e) {
                            }
                            v.setVisibility(View.GONE);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        }
        // Runs whatever the store tag is: the ask-word config loads whenever it is missing or
        // empty.
        if (ResumeAskConfig.getResumeAskWord() == null || ResumeAskConfig.getResumeAskWord().size() == 0) {
            ResumeAskConfig.loadConfig();
        }
    }

    private void initView() {
        ImageView mUserIco = findViewById(R.id.user_ico);
        ImageView less = findViewById(R.id.more);
        mRemarkIv = findViewById(R.id.remark);
        mCollectIv = findViewById(R.id.collect);
        TextView mUserName = findViewById(R.id.user_name);
        mPopup = findViewById(R.id.popup_window);
        View mReport = findViewById(R.id.report);
        ImageView mShare = findViewById(R.id.share);
        View mRedPoint = findViewById(R.id.red_point);
        mViewPager = findViewById(R.id.view_pager);
        mNoMore = findViewById(R.id.no_more_hint);
        mCollectLayout = findViewById(R.id.collect_layout);
        mCollectTv = findViewById(R.id.collect_tv);
        TextView mTvBackCheck =findViewById(R.id.tv_back_check);
        // Giving the popup a click listener makes it consume taps, so they do not reach the views
        // beneath it.
        mPopup.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

            }
        });
        mBarManger = new ResumeDetailBarManger();
        mBarManger.setUserIco(mUserIco).setUserName(mUserName)
                .setMore(less).setPopup(mPopup).setShare(mShare)
                .setReport(mReport).setCollect(mCollectIv)
                .setCollectText(mCollectTv).setCollectLayout(mCollectLayout)
                .setRemark(mRemarkIv).setBackCheck(mTvBackCheck).setRemarkPoint(mRedPoint);
        mFragmentAdapter = new ResumeDetailFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.addOnPageChangeListener(this);
        // The popup is hidden again by dispatchTouchEvent when a touch starts outside it.
        less.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                mPopup.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void finish() {
        // Runs on every finish, including the default back press, so the list screen always learns
        // the last page.
        backRefresh();
        super.finish();
    }

    /**
     * 返回时刷新
     */
    public void backRefresh() {
        String resId = null;
        // Only the recommend and news sources carry a resId; for example, SOURCE_TYPE_YOU_LIKE at
        // page 2 posts (2, null).
        if (TextUtils.equals(mSource, SOURCE_TYPE_RECOMMEND) || TextUtils.equals(mSource, SOURCE_TYPE_NEWS)) {
            ResumeCardBean bean = mModel.getData().get().get(currentPosition);
            if (bean.param != null) {
                resId = bean.param.resId;
            }
        }
        ResumeShowPositionEvent event = new ResumeShowPositionEvent(currentPosition, resId);
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each ACTION_DOWN outside the popup's hit rect the popup is hidden; the touch is still
        // dispatched normally afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isClickInViewRect(mPopup, event)) {
                if (mPopup.getVisibility() == View.VISIBLE) {
                    mPopup.setVisibility(View.GONE);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * getHitRect gives the view's bounds in its parent's coordinates, and these are compared with
     * the event's x and y truncated to int.
     */
    public static boolean isClickInViewRect(View view, MotionEvent event) {
        Rect rect = new Rect();
        view.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    public ResumeDetailBarManger getBarManger() {
        return mBarManger;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        currentPosition = position;
        // Any status other than 3 clears the right-move request and may load more. With more than
        // 3 pages, loading starts when exactly 3 pages remain: with 10 pages, position 7 loads.
        // Reaching the last page loads as well, so position 9 also loads.
        if (mModel.getData().status() != 3) {
            mViewPager.requestMoveRight(false);
            if (mFragmentAdapter.getCount() > 3 && mFragmentAdapter.getCount() - position == 3) {
                mModel.getView().loadMoreResumes();
            } else {
                if (position + 1 == mFragmentAdapter.getCount()) {
                    mModel.getView().loadMoreResumes();
                }
            }
        } else {
            // Status 3 never loads; it only shows the hint on the last page and hides it
            // elsewhere, checking the pager's current item rather than position.
            if (mFragmentAdapter.getCount() - 1 == mViewPager.getCurrentItem()) {
                mViewPager.requestMoveRight(true);
                mNoMore.setVisibility(View.VISIBLE);
            } else {
                mViewPager.requestMoveRight(false);
                mNoMore.setVisibility(View.GONE);
            }
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }


    public String getSource() {
        return mSource;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @SuppressWarnings("unused")
    @Observer(data = ResumeViewModel.Data.class)
    public void onResumeSnapshot(ResumeViewModel.Data data) {
        int status = data.status();
        if (3 == status) {
            List<ResumeCardBean> fresh = data.get();
            mFragmentAdapter.addData(fresh, false);
        } else if (1 == status) {
            List<ResumeCardBean> fresh = data.get();
            mFragmentAdapter.addData(fresh, true);
        } else if (-1 == status) {
            mViewPager.requestMoveRight(true);
            mNoMore.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int modelTag() {
        return mStoreTag;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A failure while restoring saved state is printed and swallowed, so the activity keeps
        // running with its freshly built views.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public LifecycleOwner modelHolder() {
        return this;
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
