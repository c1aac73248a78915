/*
 * Offers a share item that opens the send-resume-by-mail screen, passing the strategy id,
 * encrypted resume id and resume name from mShareInfo; no WeChat call is made.
 */
package com.calrero.base.utils.share;

import android.content.Context;
import android.view.View;

import com.calrero.base.R;
import com.calrero.base.utils.SchemeUtils;

public class ShareSendResumeMail extends ShareMethodBase {

    public ShareSendResumeMail(Context context) {
        super(context);
    }

    @Override
    public View getShareItem() {
        return createShareItem(R.drawable.share_to_mail_v1, "发送至邮箱");
    }

    @Override
    public void share() {
        SchemeUtils.startSendResumeMailActivity(mShareInfo.getStrategyId(), mShareInfo.getEncryResId(), mShareInfo.getResumeName());
    }

}
