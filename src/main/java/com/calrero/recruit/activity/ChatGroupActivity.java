/*
 * Shows a group chat screen on top of ChatBaseActivity. createPresenter keeps the
 * ChatGroupPresenter. onCreate registers that presenter as a group listener with LPChat under the
 * current user's IM id and asks it to load the chat info, and onDestroy removes it under the same
 * id. updateChatInfo fills the title with the group name and member count, trimmed to fit the
 * screen, puts the company name in the subtitle and rebuilds a map from IM id to member that it
 * hands to the adapter. The lifecycle overrides wrap each super call with tracing hooks.
 */
package com.calrero.recruit.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ChatBaseAdapter;
import com.calrero.recruit.adapter.ChatGroupAdapter;
import com.calrero.recruit.bean.im.ChatGroupInfo;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.presenter.ChatGroupPresenter;
import com.calrero.recruit.presenter.ChatPresenter;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.view.IChatGroupView;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.HashMap;

public class ChatGroupActivity extends ChatBaseActivity implements IChatGroupView {
    public NBSTraceUnit _nbs_trace;
    private ChatGroupPresenter mGroupPresenter;
    /**
     * Keyed by member imId; a repeated id keeps the later entry, and the map is cleared on every
     * update.
     */
    protected final HashMap<String, IMUserInfo> mUserInfoHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ChatOpenHelper.create().clearChat();

        // mGroupPresenter is set only in createPresenter, so that hook must have run during
        // super.onCreate before this line.
        LPChat.getInstance().addGroupListener(IMInfoManager.getInstance().getImId(), mGroupPresenter);
        mGroupPresenter.loadChatInfo();
        NBSAppInstrumentation.activityCreateEndIns();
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
                // This goes through the base class's mPresenter, not mGroupPresenter.
                ChatGroupMoreActivity.turnToActivity(getActivity(), mPresenter.getOppositeImId());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same IM id is used as at registration, so this removes the listener that onCreate
        // added.
        LPChat.getInstance().removeGroupListener(IMInfoManager.getInstance().getImId(), mGroupPresenter);
    }

    @Override
    protected ChatPresenter createPresenter(String oppositeId) {
        mGroupPresenter = new ChatGroupPresenter(this, oppositeId);
        return mGroupPresenter;
    }

    @Override
    protected ChatBaseAdapter<IMCard> createAdapter() {
        return new ChatGroupAdapter<>(this);
    }

    @Override
    public void updateChatInfo(ChatGroupInfo chatGroupInfo) {
        // A null result leaves the title, subtitle and member map unchanged.
        if (chatGroupInfo == null) {
            return;
        }
        setMeasureTitle(chatGroupInfo);
        mSubTitle.setText(chatGroupInfo.compName);
        mUserInfoHashMap.clear();

        if (!ListUtils.isEmpty(chatGroupInfo.memberInfos)) {
            for (IMUserInfo userInfo : chatGroupInfo.memberInfos) {
                mUserInfoHashMap.put(userInfo.imId, userInfo);
            }
        }

        ((ChatGroupAdapter) mAdapter).setUserInfoHashMap(mUserInfoHashMap);
    }

    private void setMeasureTitle(ChatGroupInfo groupInfo) {
        // A null member list counts as zero, giving "(0)"; three members give "(3)".
        String groupNumber = "(" + (groupInfo.memberInfos == null ? 0 : groupInfo.memberInfos.size()) + ")";
        String elseStr = "..." + groupNumber;

        // The usable title width is the screen width minus 144dp.
        int maxTextWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(144); // title 最大展示区域
        String tempStr = groupInfo.groupName;// 会被改变的字符串

        Paint paint = new Paint();
        // Widths are measured with a 16sp paint, so they match the title only when it is drawn at
        // that size.
        paint.setTextSize(SizeUtils.sp2px(16));
        float groupNameWidth = paint.measureText(groupInfo.groupName + groupNumber);
        float tempWidth = paint.measureText(elseStr);


        // For example, if maxTextWidth is 600 and name plus "(3)" measures 700, the name loses two
        // characters per pass until it fits within 600 minus the width of "...(3)", and then
        // "...(3)" is appended. Otherwise "(3)" is appended to the full name.
        if (groupNameWidth > maxTextWidth) {
            // Trim the name until it fits together with the "...(n)" suffix
            float loadWidth = paint.measureText(tempStr);

            while (maxTextWidth - tempWidth < loadWidth) {
                tempStr = tempStr.substring(0, tempStr.length() - 2);
                loadWidth = paint.measureText(tempStr);
            }

            tempStr += elseStr;
            mTitle.setText(tempStr);
        } else {
            tempStr += groupNumber;
            mTitle.setText(tempStr);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
