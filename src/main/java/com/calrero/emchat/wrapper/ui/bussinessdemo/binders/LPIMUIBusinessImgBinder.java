/*
 * Binds image message models to LPIMUIChatImgView rows: onCreateView builds a fresh view from the
 * parent's context, and onData hands the model to that view's showUI.
 */
package com.calrero.emchat.wrapper.ui.bussinessdemo.binders;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatImageItemModel;
import com.calrero.emchat.wrapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.emchat.wrapper.ui.element.LPIMUIChatImgView;
import com.calrero.emchat.wrapper.util.Logger;

public class LPIMUIBusinessImgBinder extends BaseTypedAdapter.TypeBinder<LPIMUIChatImageItemModel> {
    @Override
    protected View onCreateView(ViewGroup parent) {
        return new LPIMUIChatImgView(parent.getContext());
    }

    @Override
    protected void onData(View convertView, LPIMUIChatImageItemModel data) {

        // A view of any other class is left untouched, and only its class name and the model's
        // class name are logged.
        if (convertView instanceof LPIMUIChatImgView) {

            final LPIMUIChatImgView chatImgView = (LPIMUIChatImgView) convertView;

            chatImgView.showUI(data);

        } else {
            Logger.log("convertView miss match, class name is " + convertView.getClass().getSimpleName() + ", data class is " + data.getClass().getSimpleName());
        }

    }

    @Override
    protected int getSelfType() {
        // Fixed type number; the six binders shown return 1 to 6, each a different value.
        return 3;
    }
}
