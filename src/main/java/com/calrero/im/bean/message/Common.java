/*
 * Binds a list item that, when tapped, offers to save the last sent text as a common phrase. The
 * tap is debounced, and a toast refuses it when CommonWordManager reports the limit reached for
 * the list plus one entry. Otherwise a quick-reply dialog opens, prefilled with the sent content.
 * Sending from that dialog posts a SendText event on the EventBus.
 */
package com.calrero.im.bean.message;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.calrero.base.utils.BaseUtils;
import com.calrero.im.bean.CommonWord;
import com.calrero.im.dialog.CommonWordsQuickReplyDialogFragment;
import com.calrero.im.event.SendText;
import com.calrero.im.manager.CommonWordManager;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class Common extends BaseBinder implements View.OnClickListener {
    @Override
    public int getItemType() {
        return 20;
    }

    @Override
    public void inflate(@NonNull IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        // The binder itself listens for clicks, so the tap uses this binder's mContext to reach
        // the fragment manager.
        holder.getItem().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every return path below calls onClickEventExit to match this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Exceptions from the analytics hook are swallowed so that the tap still goes on.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (BaseUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        List<CommonWord>list = CommonWordManager.getInstance().getCommonWorkList();
        // Checks the count as it would be after adding one entry; with 19 stored phrases it asks
        // about 20.
        if (CommonWordManager.getInstance().isReachLimit(list.size() + 1)) {
            LPToast.normal("您的常用语已达上限");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        CommonWord commonWord = new CommonWord();
        // The text comes from the sentMsgContent field of the chatkit CommonWordManager, a
        // different class from the one used for the limit check.
        commonWord.
                setCommonLanguage(
                        com.calrero.emchat.wrapper.util.chatkit.CommonWordManager.getInstance().sentMsgContent
                );
        CommonWordsQuickReplyDialogFragment.showRecruitHomeADDialog(mContext.getSupportFragmentManager(), commonWord, new CommonWordsQuickReplyDialogFragment.OnSendCommonWordsListener() {
            @Override
            public void onSaveCommonWordsListener(final CommonWord commonWord) {
            }

            @Override
            public void onSendCommonWordsFromQuickReplyDialog(final CommonWord commonWord) {
                // Only a non-empty phrase is posted; saving from the dialog does nothing in this
                // listener.
                if (null != commonWord && !TextUtils.isEmpty(commonWord.getCommonLanguage())) {
                    EventBus.getDefault().post(new SendText(commonWord.getCommonLanguage()));
                }
            }
        });
        NBSActionInstrumentation.onClickEventExit();
    }
}
