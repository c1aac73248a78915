/*
 * Binds time models, which come from the other_model package unlike the other binders here, to
 * LPIMUIChatTimeView rows; onData calls the view's render method rather than showUI.
 */
package com.calrero.emchat.wrapper.ui.bussinessdemo.binders;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.emchat.wrapper.bean.cell_model.other_model.LPIMUIChatTimeItemModel;
import com.calrero.emchat.wrapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.emchat.wrapper.ui.element.LPIMUIChatTimeView;
import com.calrero.emchat.wrapper.util.Logger;

public class LPIMUIBusinessTimeBinder extends BaseTypedAdapter.TypeBinder<LPIMUIChatTimeItemModel> {
    @Override
    protected View onCreateView(ViewGroup parent) {
        return new LPIMUIChatTimeView(parent.getContext());
    }

    @Override
    protected void onData(View convertView, LPIMUIChatTimeItemModel data) {
        // A view of another class is skipped, and the mismatch is logged with both class names.
        if (convertView instanceof LPIMUIChatTimeView) {

            final LPIMUIChatTimeView chatTimeView = (LPIMUIChatTimeView) convertView;

            chatTimeView.render(data);
        } else {
            Logger.log("convertView miss match, class name is " + convertView.getClass().getSimpleName() + ", data class is " + data.getClass().getSimpleName());
        }
    }

    @Override
    protected int getSelfType() {
        // Type number 1, the lowest of the six binders shown.
        return 1;
    }
}
