/*
 * Binds a sent voice message: inflate shows send status and avatar, labels the duration, sizes the
 * bubble by length through the base class, and wires a click that toggles playback plus a long
 * click to this binder.
 */
package com.calrero.im.bean.message;

import android.view.View;

import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.SVoiceView;
import com.calrero.swift.emchat.message.body.VoiceMsgBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SVoice extends VoiceBaseBinder {

    @Override
    public void inflate(IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        final SVoiceView voiceView = (SVoiceView) holder.getItem();
        final VoiceMsgBody voiceBody = (VoiceMsgBody) mMessage.getMsgBody();
        showMessageStatus(voiceView.getStatusView(), mMessage);
        loadSHeadIco(voiceView.getUserHeadIco());
        // The label is set only for a positive length, e.g. 12 becomes 12 followed by a double
        // quote; for zero or less the view keeps whatever text it had.
        if (voiceBody.getLength() > 0) {
            String voiceDuration = voiceBody.getLength() + "\"";
            voiceView.getVoiceDuration().setText(voiceDuration);
        }
        updateVoiceLength(voiceView.getVoiceParent(), voiceBody);
        voiceView.getVoiceParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any analytics exception is ignored so playback toggling still runs.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                clickVoiceView(voiceView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        voiceView.getVoiceParent().setOnLongClickListener(this);
    }

    @Override
    public int getItemType() {
        return 11;
    }
}
