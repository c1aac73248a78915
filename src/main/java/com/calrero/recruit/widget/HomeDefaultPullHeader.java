/*
 * Pull-to-refresh header for the SmartRefresh layout that shows a frame-animated image and a
 * status text. The refresh layout drives it through callbacks. onStateChanged sets the prompt for
 * pulling, releasing and refreshing. onStartAnimator starts the frame animation. onFinish stops
 * the animation, rewinds it and reports how long to keep the header shown. Every animation
 * callback casts the image's background to AnimationDrawable, so the layout must give it one.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class HomeDefaultPullHeader extends FrameLayout implements RefreshHeader {
    private View mView;

    private TextView mConnect;
    private ImageView mLoading;
    public HomeDefaultPullHeader(Context context) {
        this(context,null);
    }

    public HomeDefaultPullHeader(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeDefaultPullHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a null parent the layout attributes on the inflated root are not applied; addView
        // below gives it this FrameLayout's default params instead.
        mView = View.inflate(getContext(), R.layout.recruit_home_default_pull_header,null);

        mLoading = (ImageView) mView.findViewById(R.id.load_anim);
        mConnect = (TextView) mView.findViewById(R.id.load_text);
        addView(mView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide in together with the content rather than stay fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        AnimationDrawable drawable = (AnimationDrawable) mLoading.getBackground();
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        mConnect.setText("推荐中");
        AnimationDrawable drawable = (AnimationDrawable) mLoading.getBackground();
        // Starts the frame animation only when it is idle, so a repeated start callback leaves a
        // running animation alone.
        if (!drawable.isRunning()) {
            drawable.start();
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        mConnect.setText("推荐完成");
        AnimationDrawable drawable = (AnimationDrawable) mLoading.getBackground();

        if (drawable.isRunning()) drawable.stop();
        // Rewinding to frame 0 after stopping makes the next pull begin from the first frame
        // instead of the frame where it stopped.
        drawable.selectDrawable(0);
        // The returned value is the delay in milliseconds before the layout closes the header, so
        // the finished text stays visible for 200 ms.
        return 200;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only these four states change the text; any other state, such as the finishing one,
        // keeps the text already set, so onFinish's message stays shown while the header closes.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mConnect.setText("下拉开始推荐");
                break;
            case Refreshing:
                mConnect.setText("推荐中");
                break;
            case ReleaseToRefresh:
                mConnect.setText("松开推荐");
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Declares no horizontal drag support, which is why onHorizontalDrag below does nothing.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
