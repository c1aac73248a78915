/*
 * Binds notice messages to LPIMUIChatNoticeView rows under view type 5. The single click listener
 * is copied into each view when it is created, and mismatched views are only logged.
 */
package com.calrero.recruit.adapter.binder;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatNoticeItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.element.LPIMUIChatNoticeView;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.util.imwapper.util.Logger;

public class LPIMUIBusinessNoticeBinder extends BaseTypedAdapter.TypeBinder<LPIMUIChatNoticeItemModel> {
    private LPIMMessageClickListener<LPIMUIChatNoticeItemModel> mNoticeClickListener;

    /**
     * Affects only views created after this call, because onCreateView copies the field into each
     * view it builds.
     */
    public void setNoticeClickListener(LPIMMessageClickListener<LPIMUIChatNoticeItemModel> mNoticeClickListener) {
        this.mNoticeClickListener = mNoticeClickListener;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LPIMUIChatNoticeView mNoticeView = new LPIMUIChatNoticeView(parent.getContext());
        mNoticeView.setClickListener(mNoticeClickListener);
        return mNoticeView;
    }

    @Override
    protected void onData(View convertView, LPIMUIChatNoticeItemModel data) {
        // A view of any other class is left unchanged rather than cast; its class name and the
        // data's class name are logged.
        if (convertView instanceof LPIMUIChatNoticeView) {
            ((LPIMUIChatNoticeView)convertView).showUI(data);
        } else {
            Logger.log("convertView miss match"
                    + ", class name is " + convertView.getClass().getSimpleName()
                    + ", data class is " + data.getClass().getSimpleName());
        }
    }

    @Override
    protected int getSelfType() {
        return 5;
    }
}
