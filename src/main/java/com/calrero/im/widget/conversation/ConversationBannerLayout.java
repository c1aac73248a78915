/*
 * Horizontal row of four banner entries: invite-apply, who-saw-me, new-position and today-match.
 * Each entry shows a red point driven by hint data. initData registers the row with HintManager
 * and enables exposure tracking per entry. onSceneResult later turns unread counts into badges. A
 * tap on an entry hides its badge and opens the matching page through SchemeUtils. Badge order
 * rests on the child order in im_layout_conversation_banner, which must match the fixed order of
 * the hint keys in onSceneResult.
 */
package com.calrero.im.widget.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calrero.base.manager.hint.HintBean;
import com.calrero.base.manager.hint.HintListener;
import com.calrero.base.manager.hint.HintManager;
import com.calrero.base.manager.hint.HintSceneBean;
import com.calrero.base.manager.hint.HintUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.im.R;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.util.MapUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 红点排位
 * </p>
 */
public class ConversationBannerLayout extends BaseLinearLayout implements HintListener {
    private ConversationBannerItemLayout llInviteApply;
    private ConversationBannerItemLayout llWhoSeeMe;
    private ConversationBannerItemLayout llNewPosition;
    private ConversationBannerItemLayout llTodayMatch;

    public ConversationBannerLayout(Context context) {
        this(context, null);
    }

    public ConversationBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_conversation_banner;
    }

    @Override
    public void initData() {
        super.initData();
        // Registers this row as a HintListener. Hint data for the scenes from getSceneList then
        // reaches onSceneResult.
        HintManager.getInstance().addListenerSticky(this);
        // Walks the direct children in order. getBannerItemView unwraps each one to its entry, and
        // an index with no child is skipped.
        for (int i = 0; i < getChildCount(); i++) {
            ConversationBannerItemLayout childView = getBannerItemView(i);
            if (childView != null) {
                TDAnalyticsUtils.enableExposure(childView, BaseUtils.getQuickMap("name", childView.getName()));
            }
        }
    }


    @Override
    protected void initView() {
        setOrientation(HORIZONTAL);
        llInviteApply = (ConversationBannerItemLayout) findViewById(R.id.llInviteApply);
        llWhoSeeMe = (ConversationBannerItemLayout) findViewById(R.id.llWhoSeeMe);
        llNewPosition = (ConversationBannerItemLayout) findViewById(R.id.llNewPosition);
        llTodayMatch = (ConversationBannerItemLayout) findViewById(R.id.llTodayMatch);
        llInviteApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Any exception from the analytics click hook is swallowed, so the badge still
                    // clears and navigation still happens.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // The badge is cleared locally before navigation, without waiting for the next
                // hint update.
                llInviteApply.showRedPoint(false);
                SchemeUtils.startInviteApplyActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        llWhoSeeMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                llWhoSeeMe.showRedPoint(false);
                SchemeUtils.startWhoSeeMeActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        llNewPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                llNewPosition.showRedPoint(false);
                SchemeUtils.startNewPositionActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        llTodayMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                llTodayMatch.showRedPoint(false);
                SchemeUtils.startTodayMatchActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }


    @Override
    public List<String> getSceneList() {
        // The scene codes come from IMUtils. They must cover the four rule keys read in
        // onSceneResult, or those entries never show a badge.
        return IMUtils.getConversationBannerScenes();
    }

    @Override
    public void onSceneResult(HintSceneBean hintSceneBean) {
        // A null bean or an empty data map leaves every badge as it was, instead of clearing all
        // of them.
        if (hintSceneBean == null || MapUtils.isEmpty(hintSceneBean.getDataMap())) {
            return;
        }
        Map<String, HintBean> dataMap = hintSceneBean.getDataMap();
        // The order here is the child order of the row, so redPointArr[i] drives child i. For
        // example, suppose the map holds the invite-apply key with 3 unread and has no who-saw-me
        // key. This gives true, then false, for the first two entries.
        Boolean[] redPointArr = new Boolean[]{
                getRedPoint(dataMap, HintUtils.getInviteApplyKey()),
                getRedPoint(dataMap, HintUtils.getWhoSeeMeKey()),
                getRedPoint(dataMap, HintUtils.getNewPositionKey()),
                getRedPoint(dataMap, HintUtils.getTodayMatchKey()),
        };

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ConversationBannerItemLayout childView = getBannerItemView(i);
            if (childView != null) {
                // Auto-unboxes the Boolean. getRedPoint always returns a non-null value, so this
                // cannot throw here.
                childView.showRedPoint(redPointArr[i]);
            }
        }

    }


    private Boolean getRedPoint(Map<String, HintBean> dataMap, String ruleCode) {
        HintBean hintBean = dataMap.get(ruleCode);
        // A missing key or a zero unread count both mean no badge. Only a positive count shows
        // one.
        return hintBean != null && hintBean.getUnReadCnt() > 0;
    }

    private ConversationBannerItemLayout getBannerItemView(int index) {
        // Guards against an index past the last child and returns null, which callers skip.
        if (getChildCount() <= index) {
            return null;
        }
        // Each direct child must be a LinearLayout whose first child is the banner entry. Any
        // other structure fails on the casts.
        return (ConversationBannerItemLayout) ((LinearLayout) getChildAt(index)).getChildAt(0);
    }
}
