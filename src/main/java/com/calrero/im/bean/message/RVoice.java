/*
 * Binds received voice messages. inflate shows the length followed by a double quote, the sender's
 * avatar, a bubble width set by the base updateVoiceLength, and an unread dot driven by the
 * message's listened flag. Taps on the voice bubble go to the base clickVoiceView.
 */
package com.calrero.im.bean.message;

import android.view.View;

import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.RVoiceView;
import com.calrero.swift.emchat.message.body.VoiceMsgBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class RVoice extends VoiceBaseBinder {

    @Override
    public void inflate(IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        RVoiceView voiceView = (RVoiceView) holder.getItem();

        VoiceMsgBody msgBody = (VoiceMsgBody) mMessage.getMsgBody();
        // Only positive lengths are written; for example, a length of 12 shows as 12".
        if (msgBody.getLength() > 0) {
            String value = msgBody.getLength() + "\"";
            voiceView.getVoiceDuration().setText(value);
        }
        loadRHeadIco(voiceView.getUserHeadIco());
        updateVoiceLength(voiceView.getVoiceParent(), msgBody);

        if (mMessage.isListened()) {
            // 隐藏自己未播放的消息标志
            voiceView.getUnRead().setVisibility(View.GONE);
        } else {
            // 显示自己未播放的消息标志
            voiceView.getUnRead().setVisibility(View.VISIBLE);
        }

        // A new listener is installed on every bind and captures this inflate's voiceView.
        voiceView.getVoiceParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {

                }
                clickVoiceView(voiceView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemType() {
        return 10;
    }
}
