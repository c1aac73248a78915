/*
 * Binds text message models to LPIMUIChatTextView rows and wires the long-click and resend
 * listeners into each view it creates. The listeners are read only inside onCreateView, so they
 * must be set before views are created. A view made earlier keeps whatever listeners, possibly
 * null, were current at that time. onData itself only passes the model to showUI.
 */
package com.calrero.emchat.wrapper.ui.bussinessdemo.binders;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatTextItemModel;
import com.calrero.emchat.wrapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.emchat.wrapper.ui.element.LPIMUIChatTextView;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageLongClickListener;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageResendListener;
import com.calrero.emchat.wrapper.util.Logger;

public class LPIMUIBusinessTextBinder extends BaseTypedAdapter.TypeBinder<LPIMUIChatTextItemModel> {

    LPIMMessageLongClickListener mLongClickListener;
    LPIMMessageResendListener<LPIMUIChatTextItemModel> mResendListener;

    /**
     * Returns this, so both setters can be chained on one binder.
     */
    public LPIMUIBusinessTextBinder setLongClickListener(LPIMMessageLongClickListener longClickListener) {
        this.mLongClickListener = longClickListener;
        return this;
    }

    public LPIMUIBusinessTextBinder setResendListener(LPIMMessageResendListener<LPIMUIChatTextItemModel> resendListener) {
        this.mResendListener = resendListener;
        return this;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        final LPIMUIChatTextView chatTextView = new LPIMUIChatTextView(parent.getContext());
        chatTextView.setLongClickListener(mLongClickListener);
        chatTextView.setResendListener(mResendListener);
        return chatTextView;
    }

    @Override
    protected void onData(View convertView, LPIMUIChatTextItemModel data) {
        // A mismatched view is not rendered; only the two class names are logged.
        if (convertView instanceof LPIMUIChatTextView) {

            final LPIMUIChatTextView chatTextView = (LPIMUIChatTextView) convertView;

            chatTextView.showUI(data);

        } else {
            Logger.log("convertView miss match, class name is " + convertView.getClass().getSimpleName() + ", data class is " + data.getClass().getSimpleName());
        }
    }

    @Override
    protected int getSelfType() {
        // Type number 2 among the binders shown.
        return 2;
    }
}
