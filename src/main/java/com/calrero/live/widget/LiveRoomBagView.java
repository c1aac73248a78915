/*
 * Frame-layout widget showing a bag icon and a count, built on LPBaseFrameLayout's template.
 * onLayoutId supplies the layout resource, and initView sets the background and looks up the icon
 * and count views. Only the count text is exposed, read-only, through getBagText.
 */
package com.calrero.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.core.ui.framelayout.LPBaseFrameLayout;
import com.calrero.live.R;

public class LiveRoomBagView extends LPBaseFrameLayout {

    private ImageView ivBag;
    private TextView tvCount;

    public LiveRoomBagView(Context context) {
        this(context, null);
    }

    public LiveRoomBagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomBagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.live_view_live_im_bag;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyle) {
    }

    @Override
    protected void initView() {
        setBackground(getResources().getDrawable(R.drawable.live_bg_im_bg));
        ivBag = (ImageView) findViewById(R.id.ivBag);
        tvCount = (TextView) findViewById(R.id.tvCount);
    }

    /**
     * Returns whatever the count view currently shows; nothing in this class sets that text.
     */
    public CharSequence getBagText() {
        return tvCount.getText();
    }
}
