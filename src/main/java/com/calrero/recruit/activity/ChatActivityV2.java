/*
 * Shows a one-to-one chat screen on top of ChatBaseActivity. It supplies a single-chat presenter
 * and adapter through the base class's factory hooks and keeps typed references to both. initData
 * asks the presenter for the other user's info and the top bar, and results come back through the
 * IChatSingleView callbacks that fill the title, top bars, adapter and quick-reply strip. Quick
 * replies stay in the bottom area until a message sent by the local user appears in the list. The
 * lifecycle overrides wrap each super call with tracing hooks.
 */
package com.calrero.recruit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ChatBaseAdapter;
import com.calrero.recruit.adapter.ChatSingleAdapter;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMBaseData;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.net.result.GetChatTopBarResult;
import com.calrero.recruit.net.result.RecruitIMToolBarResult;
import com.calrero.recruit.presenter.ChatPresenter;
import com.calrero.recruit.presenter.ChatSinglePresenter;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IChatSingleView;
import com.calrero.recruit.widget.ChatTopBar;
import com.calrero.recruit.widget.IMQuickReplyViewV2;
import com.calrero.recruit.widget.TopYellowBar;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class ChatActivityV2 extends ChatBaseActivity implements IChatSingleView {
    public NBSTraceUnit _nbs_trace;

    /**
     * A conversation whose opposite IM id equals this constant gets its bottom input bar hidden in
     * initData.
     */
    private final String SYSTEM_IMID = "67713dc9376fe01eb93eabd135be997f";

    private LinearLayout mBottomFunction;

    private IMQuickReplyViewV2 mQuickReplyView;
    private ChatTopBar mChatTopBar;
    private TopYellowBar mYellowBar;
    /**
     * Typed reference so single-chat calls are reachable; it is assigned only in createPresenter
     * and stays null until that hook runs.
     */
    private ChatSinglePresenter mPresenter;
    private ChatSingleAdapter<IMCard> mAdapter;
    /**
     * Own copy of the quick-reply texts shown on screen; addList scans new cards only while this
     * is non-empty.
     */
    private List<String> mQuickReplyContents;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An already running instance that receives a new intent hides its top bar.
        mChatTopBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ChatOpenHelper.create().clearGroupChat();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    protected ChatPresenter createPresenter(String oppositeId) {
        // Stored here because the menu click, initData and the view callbacks all go through this
        // field rather than the base type.
        mPresenter = new ChatSinglePresenter(this, oppositeId);
        return mPresenter;
    }

    @Override
    protected ChatBaseAdapter<IMCard> createAdapter() {
        mAdapter = new ChatSingleAdapter<>(this);
        return mAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // The opposite IM id is read from the presenter at click time, not captured when
                // the listener is set.
                ChatMenuActivity.startActivity(getActivity(), mPresenter.getOppositeImId());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mChatTopBar = findViewById(R.id.top_bar);
        mYellowBar = findViewById(R.id.top_yellow_bar);
        mBottomFunction = findViewById(R.id.bottom_function_parent);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.getUserInfo();
        mPresenter.requestTopBar();

        // The null check comes first, so a missing opposite id simply keeps the bottom bar.
        if (null != mOppositeImId && mOppositeImId.equals(SYSTEM_IMID)) {
            mKeyBoard.hiddenBottomBar();
        }
    }

    @Override
    public void loadTopBarComplete(List<GetChatTopBarResult.ImTopButtonVo> result) {
        // The top bar is built from the current resume tag, the opposite IM id and the button list
        // returned by the presenter.
        mChatTopBar.loadComplete(RecruitResumeManager.getInstance().getResumeTag(), mPresenter.getOppositeImId(), result);
    }

    @Override
    public void loadTopYellowBarComplete(GetChatTopBarResult.ImNoticBarForm form) {
        mYellowBar.setData(form);
    }

    @Override
    public void addList(List<IMCard> cardList) {
        super.addList(cardList);
        // Null or empty contents mean no quick replies are shown, so there is nothing to remove
        // and the scan is skipped.
        if (!ListUtils.isEmpty(mQuickReplyContents)) {

            for (IMCard card : cardList) {
                if (card instanceof IMBaseData) {
                    IMBaseData msg = (IMBaseData) card;
                    // The first card sent by the local user detaches the quick-reply view, clears
                    // both fields and returns, so any later cards are not checked. For example,
                    // with [received, sent, sent] the view goes away at the second card.
                    if (msg.isSender() && mQuickReplyView != null) {
                        mBottomFunction.removeView(mQuickReplyView);
                        mQuickReplyView = null;
                        mQuickReplyContents = null;
                        return;
                    }
                }
            }

        }
    }

    @Override
    public void addQuickReply(RecruitIMToolBarResult.Data data) {

        // The old view is detached before the data check, so a null or empty result still clears
        // the previous replies from the screen.
        if (mQuickReplyView != null)
            mBottomFunction.removeView(mQuickReplyView);

        if (null == data || ListUtils.isEmpty(data.quickReplay))
            return;

        // This copy acts as the flag addList checks before scanning for sent messages.
        mQuickReplyContents = new ArrayList<>();
        mQuickReplyContents.addAll(data.quickReplay);

        mQuickReplyView = new IMQuickReplyViewV2(getContext());
        mBottomFunction.addView(mQuickReplyView);

        mQuickReplyView.setData(data.quickReplay);

        mQuickReplyView.setOnChooseQuickReplyListener(new IMQuickReplyViewV2.OnChooseQuickReplyListener() {
            @Override
            public void onSelectText(String text) {
                // Picking a reply sends its text as an ordinary message through the presenter.
                mPresenter.sendText(text);
            }
        });
    }

    @Override
    public void loadUserInfoComplete(IMUserInfo userInfo) {
        mTitle.setText(userInfo.userName);
        // Company and job title are joined with "·" as the mark between them.
        mSubTitle.setText(Utils.generateMarkGapString("·", userInfo.company, userInfo.userTitle));
        mAdapter.setUserInfo(userInfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle override brackets its super call with a begin hook before and an end hook
        // after, so the traced span covers the base class work.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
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
