/*
 * Binds notice models to LPIMUIChatNoticeView rows, creating each view from the parent's context
 * and rendering a model through the view's showUI.
 */
package com.calrero.emchat.wrapper.ui.bussinessdemo.binders;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatNoticeItemModel;
import com.calrero.emchat.wrapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.emchat.wrapper.ui.element.LPIMUIChatNoticeView;
import com.calrero.emchat.wrapper.util.Logger;

public class LPIMUIBusinessNoticeBinder extends BaseTypedAdapter.TypeBinder<LPIMUIChatNoticeItemModel> {

    @Override
    protected View onCreateView(ViewGroup parent) {
        return new LPIMUIChatNoticeView(parent.getContext());
    }

    @Override
    protected void onData(View convertView, LPIMUIChatNoticeItemModel data) {
        // The cast guard keeps a view of the wrong class from being filled; such a view is left as
        // it was, and the mismatch is logged.
        if (convertView instanceof LPIMUIChatNoticeView) {

            final LPIMUIChatNoticeView chatNoticeView = (LPIMUIChatNoticeView) convertView;

            chatNoticeView.showUI(data);

        } else {
            Logger.log("convertView miss match, class name is " + convertView.getClass().getSimpleName() + ", data class is " + data.getClass().getSimpleName());
        }
    }

    @Override
    protected int getSelfType() {
        // Type number 5, one of the 1 to 6 used by the binders shown.
        return 5;
    }
}
