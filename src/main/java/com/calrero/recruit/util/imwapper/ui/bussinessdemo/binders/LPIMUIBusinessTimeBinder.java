/*
 * Adapter binder for time-separator rows. It builds an LPIMUIChatTimeView in code rather than
 * inflating a layout, hands each LPIMUIChatTimeItemModel to that view's render, and reports the
 * TIME type.
 */
package com.calrero.recruit.util.imwapper.ui.bussinessdemo.binders;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.util.imwapper.bean.cell_model.other_model.LPIMUIChatTimeItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.element.LPIMUIChatTimeView;
import com.calrero.recruit.util.imwapper.util.Logger;

public class LPIMUIBusinessTimeBinder extends BaseTypedAdapter.TypeBinder<LPIMUIChatTimeItemModel> {

    @Override
    protected View onCreateView(ViewGroup viewGroup) {
        LPIMUIChatTimeView view = new LPIMUIChatTimeView(viewGroup.getContext());
        return view;
    }

    @Override
    protected void onData(View convertView, LPIMUIChatTimeItemModel data) {
        // Guards the cast: if the view is not a time view, both class names are logged and the row
        // is left unrendered.
        if (convertView instanceof LPIMUIChatTimeView) {
            ((LPIMUIChatTimeView) convertView).render(data);
        } else {
            Logger.log("convertView miss match, class name is " + convertView.getClass().getSimpleName() + ", data class is " + data.getClass().getSimpleName());
        }
    }

    @Override
    protected int getSelfType() {
        return BinderTypeConst.TIME;
    }
}
