/*
 * Binds location message models to LPIMUIChatLocationView rows: onCreateView builds a new view
 * with no listeners attached, and onData passes the model to its showUI.
 */
package com.calrero.emchat.wrapper.ui.bussinessdemo.binders;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatLocationItemModel;
import com.calrero.emchat.wrapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.emchat.wrapper.ui.element.LPIMUIChatLocationView;
import com.calrero.emchat.wrapper.util.Logger;

public class LPIMUIBusinessLocationBinder extends BaseTypedAdapter.TypeBinder<LPIMUIChatLocationItemModel> {

    @Override
    protected View onCreateView(ViewGroup parent) {

        return new LPIMUIChatLocationView(parent.getContext());
    }

    @Override
    protected void onData(View convertView, LPIMUIChatLocationItemModel data) {
        // On a view of another class nothing is rendered; the mismatch is only logged with both
        // class names.
        if (convertView instanceof LPIMUIChatLocationView) {

            final LPIMUIChatLocationView chatLocationView = (LPIMUIChatLocationView) convertView;

            chatLocationView.showUI(data);

        } else {
            Logger.log("convertView miss match, class name is " + convertView.getClass().getSimpleName() + ", data class is " + data.getClass().getSimpleName());
        }
    }

    @Override
    protected int getSelfType() {
        // Type number 6, distinct from the 1 to 5 returned by the other binders shown.
        return 6;
    }
}
