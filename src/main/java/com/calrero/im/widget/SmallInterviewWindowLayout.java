/*
 * Floating small window for a video interview that the user can drag around, showing either a
 * video surface or a text tip in the same spot. It also has an expand button that forwards taps to
 * a listener. renderVideoUI and renderTipUI switch between the two states, and the other methods
 * adjust the button or detach the video.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.DragTouchAdapter;
import com.calrero.base.widget.base.BaseFrameLayout;
import com.calrero.im.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SmallInterviewWindowLayout extends BaseFrameLayout {

    private LinearLayout llVideo;
    private TextView tvTip;
    private ImageView ivExpand;
    private OnClickExpandListener expandListener;

    public SmallInterviewWindowLayout(Context context) {
        this(context, null);
    }

    public SmallInterviewWindowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallInterviewWindowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_video_small_window;
    }

    @Override
    protected void initView() {
        // Dragging is handled by a touch adapter built from two dp values converted to pixels; the
        // background is set here in code.
        setOnTouchListener(new DragTouchAdapter(BaseUtils.dp2px(18), BaseUtils.dp2px(60)));
        setBackgroundResource(R.drawable.im_bg_small_window_video_interview);
        llVideo = findViewById(R.id.llVideo);
        tvTip = findViewById(R.id.tvTip);
        ivExpand = findViewById(R.id.ivExpand);
        // The instrumentation enter and exit calls wrap the callback; analytics errors are
        // swallowed so the tap still reaches the listener, and nothing happens when no listener is
        // set.
        ivExpand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (expandListener != null) {
                    expandListener.onClickExpand(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void renderVideoUI(SurfaceView surfaceView) {
        tvTip.setVisibility(GONE);
        llVideo.setVisibility(VISIBLE);
        // Clearing first leaves only the latest surface; addView throws if the surface still has
        // another parent, so it must be detached elsewhere first.
        llVideo.removeAllViews();
        llVideo.addView(surfaceView);
    }

    public void renderTipUI(CharSequence tip) {
        // The tip state only hides the video container and keeps any surface in it;
        // removeVideoView detaches the surface.
        llVideo.setVisibility(GONE);
        tvTip.setVisibility(VISIBLE);
        tvTip.setText(tip);
    }

    public void setExpandListener(OnClickExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void hideExpandView() {
        // Hiding is one-way; no method here shows the button again.
        ivExpand.setVisibility(GONE);
    }

    public void removeVideoView() {
        llVideo.removeAllViews();
    }

    public interface OnClickExpandListener {
        void onClickExpand(View view);
    }
}
