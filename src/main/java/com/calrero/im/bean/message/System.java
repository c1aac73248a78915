/*
 * Renders a system text message, highlighting part of it when business data supplies both a
 * highlight text and a color. Tapping the highlighted span logs an analytics event with the full
 * text, highlighted text and message ID, then opens the click scheme from the same data; in every
 * other case the whole message is shown as plain text.
 */
package com.calrero.im.bean.message;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.im.bean.SystemMsgClickLogBean;
import com.calrero.im.bean.bizData.SystemMsgBizDataBean;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.SystemView;
import com.calrero.swift.emchat.message.body.TextMsgBody;

public class System extends BaseBinder {

    @Override
    public void inflate(IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        TextMsgBody sysText = (TextMsgBody) mMessage.getMsgBody();
        final SystemMsgBizDataBean bizDataBean = IMUtils.getBizData(mMessage, SystemMsgBizDataBean.class);
        final SystemView view = (SystemView) holder.getItem();
        final String wholeMsg = sysText.getMsg();
        // All three checks must pass; a missing bean, or an empty highlight text or color, falls
        // back to the plain text branch.
        if (bizDataBean != null && !TextUtils.isEmpty(bizDataBean.getHighlightText()) && !TextUtils.isEmpty(bizDataBean.getHighlightColor())) {
            SpannableString str = SpannableStringUtils.getHighLightText(wholeMsg, bizDataBean.getHighlightColor(), new SpannableStringUtils.OnSpanClickListener() {
                @Override
                public void onSpanClick(String s) {
                    SystemMsgClickLogBean clickLogBean = new SystemMsgClickLogBean();
                    clickLogBean.setAll_text(wholeMsg);
                    clickLogBean.setBlue_text(bizDataBean.getHighlightText());
                    clickLogBean.setMessage_id(mMessage.getMsgId() + "");
                    TDAnalyticsUtils.addLogRequest("C000208487", clickLogBean);
                    SchemeUtils.routerManagerJumpTo(bizDataBean.getClickScheme(), mContext);
                }
            }, new String[]{bizDataBean.getHighlightText()});
            if (str != null) {
                // Clickable spans only receive taps when the text view uses a link movement
                // method.
                view.getConnect().setMovementMethod(LinkMovementMethod.getInstance());
                view.getConnect().setText(str);
            } else {
                view.getConnect().setText(wholeMsg);
            }
        } else {
            view.getConnect().setText(wholeMsg);
        }
    }

    @Override
    public int getItemType() {
        return 9;
    }
}
