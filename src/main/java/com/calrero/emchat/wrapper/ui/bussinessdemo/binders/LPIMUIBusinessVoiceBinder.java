/*
 * Binds voice message models to LPIMUIChatVoiceView rows, attaching a click listener and a resend
 * listener to each view it creates and rendering models through showUI. Both listeners are copied
 * into the view only in onCreateView, so setting them after a view exists does not reach that
 * view.
 */
package com.calrero.emchat.wrapper.ui.bussinessdemo.binders;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatVoiceItemModel;
import com.calrero.emchat.wrapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.emchat.wrapper.ui.element.LPIMUIChatVoiceView;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageClickListener;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageResendListener;
import com.calrero.emchat.wrapper.util.Logger;

public class LPIMUIBusinessVoiceBinder extends BaseTypedAdapter.TypeBinder<LPIMUIChatVoiceItemModel> {

    LPIMMessageClickListener<LPIMUIChatVoiceItemModel> mClickListener;
    private  LPIMMessageResendListener<LPIMUIChatVoiceItemModel> mResendListener;

    /**
     * Returns this for chaining; it affects only views created after the call.
     */
    public LPIMUIBusinessVoiceBinder setClickListener(LPIMMessageClickListener<LPIMUIChatVoiceItemModel> clickListener) {
        this.mClickListener = clickListener;
        return this;
    }

    /**
     * Like setClickListener, it can be chained and applies only to views created after the call.
     */
    public LPIMUIBusinessVoiceBinder setResendListener(LPIMMessageResendListener<LPIMUIChatVoiceItemModel> resendListener) {
        this.mResendListener = resendListener;
        return this;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        final LPIMUIChatVoiceView voiceView = new LPIMUIChatVoiceView(parent.getContext());
        voiceView.setClickListener(mClickListener);
        voiceView.setResendListener(mResendListener);
        return voiceView;
    }

    @Override
    protected void onData(View convertView, LPIMUIChatVoiceItemModel data) {
        // Mismatched views are logged and left unrendered.
        if (convertView instanceof LPIMUIChatVoiceView) {

            final LPIMUIChatVoiceView view = (LPIMUIChatVoiceView) convertView;

            view.showUI(data);

        } else {
            Logger.log("convertView miss match, class name is " + convertView.getClass().getSimpleName() + ", data class is " + data.getClass().getSimpleName());
        }
    }

    @Override
    protected int getSelfType() {
        // Type number 4, one of the 1 to 6 used by the binders shown.
        return 4;
    }
}
