/*
 * Renders a common-phrases hint in an LPIMSystemMessageView. Plain data is shown as text.
 * Attributed data first gets a clickable span attached, and the span opens the common-words
 * quick-reply dialog; the attributed text is then shown. Exceptions thrown while rendering are
 * printed and swallowed.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMCommonWordHintData;
import com.calrero.recruit.bean.imdata.IMSystemNotificationData;
import com.calrero.recruit.net.result.CLResult;
import com.calrero.recruit.util.CommonWordsQuickReplyDialogUtil;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.imwapper.util.chatkit.CommonWordManager;
import com.calrero.recruit.util.imwapper.widget.LPIMSystemMessageView;
import com.calrero.recruit.view.IChatByCardView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 对应IMCommonWordHintData，常用语提示集
 */
public class CommonHintWordView extends BaseIMGroupCardView<IMCommonWordHintData> {

    private LPIMSystemMessageView mViewCommonHint;

    public CommonHintWordView(Context context, View parent) {
        super(context, parent);
        mViewCommonHint = parent.findViewById(R.id.view_common_hint);

    }

    @Override
    public void updateData(IMCommonWordHintData imCard, IMUserInfo imUserInfo) {//imCard:直显的粗粒度的Model
        renderUI(imCard);

    }


    private void renderUI(IMCommonWordHintData data) {
        try {
            // Non-attributed data is shown as plain text and has no click behaviour.
            if (!data.isAttributed()) {
                mViewCommonHint.setSystemMessageData(data.getText());
            } else {
                // The span is registered on the data before its attributed text is read and passed
                // to the view.
                data.setClickable(new IMSystemNotificationData.IMSystemBarClickSpan() {

                    @Override
                    public void onClick(View widget) {
                        // Every exit path, including the fast-click early return, calls
                        // onClickEventExit to match this enter.
                        NBSActionInstrumentation.onClickEventEnter(widget, this);
                        if (Utils.isFastClick()) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        // The dialog is prefilled with CommonWordManager's sentMsgContent, carried
                        // in CLRData.commonWord.
                        String text = CommonWordManager.getInstance().sentMsgContent;
                        CLResult.CLRData clrData = new CLResult.CLRData();
                        clrData.commonWord = text;

                        String cancelText = mContext.getResources().getString(R.string.recruit_im_common_word_dialog_hint);
                        // mContext must be a FragmentActivity. This code runs later, on click, so
                        // a ClassCastException here is not caught by renderUI's try block.
                        new CommonWordsQuickReplyDialogUtil().showDialog((FragmentActivity) mContext,
                                clrData,
                                mILPChatSendCommonWordsListener,
                                true, cancelText);
                        NBSActionInstrumentation.onClickEventExit();

                    }
                });
                mViewCommonHint.setSystemMessageData(data.getContentAttributedText());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void addClick(IMCommonWordHintData imCard, IChatByCardView chatByCardView) {

    }

    @Override
    public void addLongClick(IMCommonWordHintData imCard, IChatByCardView chatByCardView) {

    }

}
