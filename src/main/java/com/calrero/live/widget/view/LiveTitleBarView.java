/*
 * Portrait title bar: supplies the portrait layout to the base class and adds nothing beyond the
 * base view wiring.
 */
package com.calrero.live.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.live.R;

/**
 * 竖屏下直播头部信息
 */

public class LiveTitleBarView extends BaseLiveTitleBarView {
    public LiveTitleBarView(Context context) {
        super(context);
    }

    public LiveTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int titleBarLayout() {
        return R.layout.layout_live_title_bar;
    }

    /**
     * Empty: the portrait bar wires no views beyond those the base class handles.
     */
    @Override
    protected void onInitTitleView(View layoutTitle, View layoutNotice) {

    }
}
