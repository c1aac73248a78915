/*
 * Shows a titled list of quick reply phrases, one tappable row per phrase. A tap posts a
 * QuickReplyClickEvent with the row's text on the default EventBus. renderUi hides the whole view
 * when the title or the phrase list is empty, and otherwise rebuilds the rows from scratch. The
 * opposite IM id it receives is shared by the exposure data on the title and the click data on
 * every row.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.im.R;
import com.calrero.im.event.QuickReplyClickEvent;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快捷消息卡
 */
public class QuickReplyView extends BaseMessageView {

    private TextView tvTitle;
    private LinearLayout llContent;
    private String oppositeIMId;

    public QuickReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_quick_reply;
    }

    @Override
    protected void onViewCreated() {
        tvTitle = findViewById(R.id.tvTitle);
        llContent = findViewById(R.id.llContent);
    }

    public void renderUi(String oppositeId, String title, List<String> replyList) {
        // The id is stored before the empty check, so it is updated even when the view ends up
        // hidden.
        this.oppositeIMId = oppositeId;
        if (ListUtils.isEmpty(replyList) || TextUtils.isEmpty(title)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        AutoTlogHelper.enableExposure(tvTitle, getTitleExposureDataInfo(title), 1500);
        llContent.removeAllViews();
        tvTitle.setText(title);
        // Only the last row hides its divider. For example, three phrases give maxPosition 2, so
        // rows 0 and 1 keep their dividers and row 2 drops it. Rows are inflated fresh on each
        // call, so no divider needs resetting.
        int maxPosition = replyList.size() - 1;
        for (int i = 0; i <= maxPosition; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.im_item_quick_reply, llContent, false);
            // This local shadows the tvTitle field, so the click listener below captures this
            // row's text view, not the card title.
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            View dividerLine = view.findViewById(R.id.dividerLine);
            tvTitle.setText(replyList.get(i));
            if (i == maxPosition) {
                dividerLine.setVisibility(GONE);
            }
            llContent.addView(view);
            AutoTlogHelper.setClickDataInfo(view, getClickDataInfo(replyList.get(i)));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {}
                    // Posts the row text as shown at tap time, or an empty string when the row is
                    // blank.
                    EventBus.getDefault().post(new QuickReplyClickEvent(TextUtils.isEmpty(tvTitle.getText()) ? "" : tvTitle.getText().toString()));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private Map<String, String> getTitleExposureDataInfo(String title) {
        Map<String, String> map = new HashMap<>();
        map.put("text", title);
        map.put("opposite_im_id", oppositeIMId);
        return map;
    }

    private Map<String, String> getClickDataInfo(String text) {
        Map<String, String> map = new HashMap<>();
        map.put("clickText", text);
        map.put("opposite_im_id", oppositeIMId);
        return map;
    }
}
