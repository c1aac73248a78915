/*
 * Shows a status view inflated from a layout and a SurfaceView supplied later that is drawn above
 * it. hideSurface and showSurface detach and reattach that surface while keeping the reference.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.recruit.R;

public class RemoteView extends FrameLayout {

    public TextView mStatus;
    public SurfaceView mSurfaceView;

    public RemoteView(Context context) {
        this(context, null);
    }

    public RemoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because the layout is inflated with a null root, its root layout params are dropped and
        // FrameLayout defaults apply when it is added.
        View statusView = View.inflate(context, R.layout.recruit_chat_video_remote, null);
        mStatus = statusView.findViewById(R.id.content);
        addView(statusView);
    }

    public void setStatus(String status){
        mStatus.setText(status);
    }

    /**
     * The surface is added after the status view, so it stacks on top of it.
     */
    public void setSurfaceView(SurfaceView surfaceView){
        mSurfaceView = surfaceView;
        addView(mSurfaceView);
    }

    public void hideSurface(){
        // The parent check skips removal when the surface is already detached.
        if (mSurfaceView != null && mSurfaceView.getParent() != null)
            removeView(mSurfaceView);
    }

    public void showSurface(){
        // Requiring no parent avoids adding a view that already has one, which Android rejects
        // with an IllegalStateException.
        if (mSurfaceView != null && mSurfaceView.getParent() == null)
            addView(mSurfaceView);
    }
}
