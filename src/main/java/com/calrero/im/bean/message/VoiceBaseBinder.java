/*
 * Sizes voice bubbles by length and toggles playback through a VoicePlayHelper created on first
 * click.
 */
package com.calrero.im.bean.message;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.commtool.SizeUtils;
import com.calrero.im.utils.VoicePlayHelper;
import com.calrero.im.widget.message.IVoiceView;
import com.calrero.swift.emchat.message.body.VoiceMsgBody;
import com.calrero.swift.util.AppUtils;

public abstract class VoiceBaseBinder extends BaseBinder {
    protected VoicePlayHelper mHelper;


    /**
     * Bubble width is a 74 dp base plus (51% of screen width minus the base) / 55 per second for
     * lengths over 5; e.g. 1080 px at 3x density gives 222 plus 5 per second, so 20 s is 322 px,
     * while 5 s or less stays 222.
     */
    protected void updateVoiceLength(View v, VoiceMsgBody voice) {
        int padding = SizeUtils.dp2px(74);
        int width = (int) (AppUtils.getWidth() * 0.51);
        width -= padding;
        width /= 55;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (voice.getLength() > 5) {
            lp.width = (int) (padding + width * voice.getLength());
        } else {
            lp.width = padding;
        }

        v.setLayoutParams(lp);
    }

    protected void clickVoiceView(IVoiceView view) {
        // Built once with the first clicked view and reused for later clicks.
        if (mHelper == null) {
            mHelper = new VoicePlayHelper(mContext, view);
        }
        if (mHelper.isPlaying()) {
            mHelper.stopPlayVoice();
        } else {
            mHelper.playVoice(mMessage);
        }
    }
}
