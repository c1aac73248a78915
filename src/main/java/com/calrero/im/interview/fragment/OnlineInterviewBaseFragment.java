/*
 * Common base for the online-interview fragments. On attach it keeps the host as an
 * OnlineInterviewActivity and registers itself as that activity's touch listener. It holds the
 * interview info set through setInterviewInfo and the opposite user's info delivered through
 * onOppositeUserInfo. Touch events are ignored unless a subclass overrides onTouch.
 */
package com.calrero.im.interview.fragment;

import android.content.Context;
import android.view.MotionEvent;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.base.fragment.BaseFragment;
import com.calrero.im.interview.activity.OnlineInterviewActivity;
import com.calrero.im.interview.mvp.v.IInterviewBaseFragmentView;

public abstract class OnlineInterviewBaseFragment extends BaseFragment implements OnlineInterviewActivity.OnActivityTouchListener, IInterviewBaseFragmentView {


    protected OnlineInterviewInfoBean interviewInfo;
    protected OnlineInterviewActivity hostActivity;
    protected IMUserInfoBean userInfoBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        hostActivity = (OnlineInterviewActivity) super.hostActivity;
        hostActivity.setTouchListener(this);
    }

    @Override
    public void onOppositeUserInfo(IMUserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;

    }

    @Override
    public void onTouch(MotionEvent event) {

    }

    /**
     * Subclass factories call this before the fragment is attached, so the presenter receives the
     * info in initParam or initData.
     */
    public void setInterviewInfo(OnlineInterviewInfoBean interviewInfo) {
        this.interviewInfo = interviewInfo;
    }

}
