/*
 * Creates and fills the phone card row for a typed adapter. The host activity and click listener
 * are copied into each view when onCreateView builds it, and onData then calls showUI with each
 * item. So the setters must be called before the adapter creates rows.
 */
package com.calrero.recruit.adapter.binder;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.bean.model.item_model.ChatTelItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageResendListener;
import com.calrero.recruit.widget.cardview.LPIMUIChatTelView;

public class TelViewBinder extends BaseTypedAdapter.TypeBinder<ChatTelItemModel> {

    //重新发送接口监听
    private LPIMMessageResendListener mResendListener;

    //点击View的接口监听
    private LPIMMessageClickListener<ChatTelItemModel> mTelClickListener;

    //用于获取显示View的Fragment宿主
    private FragmentActivity hostActivity;

    public void setResendListener(LPIMMessageResendListener resendListener) {
        mResendListener = resendListener;
    }

    public void setTelClickListener(LPIMMessageClickListener<ChatTelItemModel> clickListener) {
        mTelClickListener = clickListener;
    }

    public void setHostActivity(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /**
     * Passes the field values as they are right now, so a listener or host set after this call
     * never reaches this view, and a null set earlier stays null here.
     */
    @Override
    protected View onCreateView(ViewGroup parent) {
        LPIMUIChatTelView LPIMUIChatTelView = new LPIMUIChatTelView(parent.getContext());
        LPIMUIChatTelView.setHostActivity(hostActivity);
        LPIMUIChatTelView.setClickListener(mTelClickListener);
        return LPIMUIChatTelView;
    }

    /**
     * Casts without checking, so v must be a view built by onCreateView above; any other view type
     * throws ClassCastException.
     */
    @Override
    protected void onData(View v, ChatTelItemModel item) {
        LPIMUIChatTelView LPIMUIChatTelView = (com.calrero.recruit.widget.cardview.LPIMUIChatTelView) v;
        LPIMUIChatTelView.showUI(item);
    }

    @Override
    protected int getSelfType() {
        return 8;
    }
}
