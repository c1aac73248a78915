/*
 * Serves as the pull-to-refresh header of a chat list inside a SmartRefreshLayout, showing a
 * Lottie loading animation while more history can be loaded and an end-of-list text otherwise. The
 * host calls onInitialized first, handing over the kernel that canLoadMore later uses to request a
 * new header height after switching views. onStartAnimator resumes the animation, and onFinish
 * pauses and rewinds it.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calrero.recruit.R;
import com.calrero.recruit.util.APPConfig;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ChatDefaultPullHeader extends FrameLayout implements RefreshHeader {

    private RefreshKernel mKernel;
    private final TextView mConnect;
    private final LottieAnimationView mLoading;
    /**
     * Starts true, so a first canLoadMore(true) returns early and leaves the views as inflated.
     */
    private boolean mLastStatus = true;

    public ChatDefaultPullHeader(Context context) {
        this(context,null);
    }

    public ChatDefaultPullHeader(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    public ChatDefaultPullHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated without a parent and then added, so the inflated root becomes this frame's
        // child.
        View view = View.inflate(getContext(), R.layout.recruit_im_default_pull_header, null);
        mLoading = view.findViewById(R.id.load_anim);
        mConnect = view.findViewById(R.id.load_text);
        // The layout's own text is kept unless app config supplies a non-empty one.
        if(!TextUtils.isEmpty(APPConfig.getData().sessionMsgListEndText)) {
            mConnect.setText(APPConfig.getData().sessionMsgListEndText);
        }
        addView(view);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void setPrimaryColors(int... colors) {}

    @Override
    public SpinnerStyle getSpinnerStyle() {
        //设置为平移
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        // Kept for canLoadMore; until this call, no remeasure can be requested.
        this.mKernel = kernel;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Log.d("AskSky",System.currentTimeMillis()+"===============onReleased");
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        // A hidden animation stays paused, so nothing plays while the end text is shown.
        if(mLoading.getVisibility() == View.VISIBLE) {
            mLoading.resumeAnimation();
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        //结束动画,每次都是从头开始
        mLoading.pauseAnimation();
        mLoading.setProgress(0);
        // Zero asks the layout to close the header with no extra delay.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    /**
     * 能否加载更多
     * @param status 是否还能加载更多
     */
    public void canLoadMore(boolean status){
        // Repeated values are ignored, so view visibility and remeasuring change only on a real
        // switch.
        if(mLastStatus == status) {
            return;
        }
        mLastStatus = status;
        if(mConnect!=null && mLoading != null) {
            if(status) {
                mConnect.setVisibility(View.GONE);
                mLoading.setVisibility(View.VISIBLE);
            } else {
                mLoading.setVisibility(View.GONE);
                mConnect.setVisibility(View.VISIBLE);
            }
        }
        if(mKernel!=null) {
            // Asks the host to measure the header again, since a different child is now visible.
            mKernel.requestRemeasureHeightFor(ChatDefaultPullHeader.this);
        }
    }


    public boolean canLoadMore() {
        return mLastStatus ;
    }

    @Override
    public View getView() {
        return this;
    }

}
