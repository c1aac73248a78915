package com.calrero.im.fragment;

import android.view.View;

import com.calrero.im.R;

public class OfflineInterviewDetailFragment extends InterviewDetailBaseFragment {

    /**
     * An on-site interview shows the address and extra info and hides the video tip.
     */
    @Override
    protected void onDifferUI() {
        llAddress.setVisibility(View.VISIBLE);
        llExtraInfo.setVisibility(View.VISIBLE);
        tvInterviewType.setText("现场面试");
        tvInterviewType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_icon_offline_interview, 0, 0, 0);
        tvVideoInterviewTip.setVisibility(View.GONE);
    }

    /**
     * The accept button sends the acceptance directly, with no confirmation.
     */
    @Override
    protected void onClickRightBtn() {
        acceptInterviewToServer();
    }


}
