/*
 * Creates and fills the user resume card row, giving each new view the host activity held at
 * creation time and then showing each item through showUI.
 */
package com.calrero.recruit.adapter.binder;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.bean.model.item_model.UserResumeCardItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.widget.cardview.ResumeCardView;

public class UserResumeCardHolder extends BaseTypedAdapter.TypeBinder<UserResumeCardItemModel> {

    private FragmentActivity hostActivity;

    public void setHostActivity(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /**
     * The host must be set before rows are created, because a view keeps whatever value it
     * received here.
     */
    @Override
    protected View onCreateView(ViewGroup parent) {
        ResumeCardView view =  new ResumeCardView(parent.getContext());
        view.setHostActivity(hostActivity);
        return view;
    }

    /**
     * The cast assumes v came from onCreateView above.
     */
    @Override
    protected void onData(View v, UserResumeCardItemModel item) {
        ResumeCardView user_resume_card_view = (ResumeCardView) v;
        user_resume_card_view.showUI(item);
    }

    @Override
    protected int getSelfType() {
        return 11;
    }

}
