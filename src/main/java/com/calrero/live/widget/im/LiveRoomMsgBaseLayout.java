/*
 * Common base for the chat message rows of a live room, adding nothing beyond its superclass.
 * Subclasses supply the layout resource and view lookups through onLayoutId, initView and
 * initAttr.
 */
package com.calrero.live.widget.im;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.core.ui.framelayout.LPBaseFrameLayout;

/**
 * 直播间消息布局基类
 */
public abstract class LiveRoomMsgBaseLayout extends LPBaseFrameLayout {

    public LiveRoomMsgBaseLayout(@NonNull Context context) {
        // Both shorter constructors funnel into the three-argument one, so every inflation path
        // runs the same superclass setup.
        this(context, null);
    }

    public LiveRoomMsgBaseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomMsgBaseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
