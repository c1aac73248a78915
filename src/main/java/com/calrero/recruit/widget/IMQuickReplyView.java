/*
 * Quick-reply strip in a chat with three preset replies. setData rebuilds the strip and stores
 * each reply's text as the tag of its button. A tap marks that button selected, copies its text
 * into the given input box and opens the keyboard. Taps on the first two buttons also send a
 * report, naming mToUserId, to the server at most once a day per logged-in user; the time of the
 * last report is kept in shared preferences.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.net.param.AfterQuickReplyParam;
import com.calrero.recruit.net.result.RecruitIMToolBarResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class IMQuickReplyView extends FrameLayout {

    /**
     * Target user for the report, read at tap time; it stays null until setToUserId is called.
     */
    private String mToUserId;
    public IMQuickReplyView(Context context) {
        super(context);
    }

    public IMQuickReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMQuickReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setToUserId(String userId){
        mToUserId=userId;
    }

    public void setData(RecruitIMToolBarResult.QuickReplyMsgForm data, EditText editText) {
        // The old strip is removed first, so null data leaves the view empty.
        removeAllViews();
        if (data == null) {
            return;
        }
        View quickReplyView = View.inflate(getContext(), R.layout.recruit_chat_quick_reply, null);
        addView(quickReplyView);
        View interest = quickReplyView.findViewById(R.id.interest);
        interest.setTag(data.interest);
        View keepChat = quickReplyView.findViewById(R.id.keep_chat);
        keepChat.setTag(data.keepChat);
        View notFit = quickReplyView.findViewById(R.id.not_fit);
        notFit.setTag(data.notFit);
        List<View> views = new ArrayList<>();
        views.add(interest);
        views.add(keepChat);
        views.add(notFit);
        addClick(views, editText);
    }

    private void addClick(final List<View> views, final EditText editText) {
        // Every button gets the same handler, and the shared views list lets each click reset the
        // other buttons.
        for (final View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // All buttons are reset to enabled and unselected, then the tapped one is
                    // disabled, so it cannot be tapped again until another button is chosen.
                    for (View view1 : views) {
                        view1.setEnabled(true);
                        view1.setBackgroundResource(R.drawable.recruit_chat_quick_unselected_bg);
                    }
                    v.setEnabled(false);
                    v.setBackgroundResource(R.drawable.recruit_chat_quick_selected_bg);
                    String tag = (String) v.getTag();
                    if (editText!=null){
                        editText.setText(tag);
                        // A null tag sets empty text, and the cursor goes to 0; otherwise it goes
                        // to the end of the inserted reply.
                        editText.setSelection(tag==null?0:tag.length());
                        KeyboardUtils.showSoftInput(editText);
                    }
                    // Only interest (type 0) and keep_chat (type 2) are reported; not_fit keeps -1
                    // and sends nothing.
                    int quickType = -1;
                    if (view.getId() == R.id.interest) {
                        quickType = 0;
                    }
                    if (view.getId() == R.id.keep_chat) {
                        quickType = 2;
                    }
                    if (quickType >= 0) {
                        // The key is the user id plus a fixed suffix, so each account keeps its
                        // own time; the default 0 means the first tap always reports.
                        long aLong = SPUtils.getLong(UserStore.getUserId() + "LAST_QUICK_REPLY_CLICK", 0L);
                        // 1000*60*60*24 is 86,400,000 ms, one day, which fits in an int. After a
                        // report at time t, a tap at t+23h sends nothing and a tap at t+25h
                        // reports again; the new time is stored before the request is sent.
                        if (System.currentTimeMillis() -aLong>1000*60*60*24){
                            SPUtils.put(UserStore.getUserId() + "LAST_QUICK_REPLY_CLICK", System.currentTimeMillis());
                            ENet.OnlyParamRequest(new AfterQuickReplyParam(quickType, mToUserId), "/api/com.calrero.im.crecruit.chat.after-quick-reply");
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
