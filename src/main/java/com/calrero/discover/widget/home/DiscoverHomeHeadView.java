/*
 * Home header card that hides the base card's subtitle row and finds a title text view in its own
 * header layout.
 */
package com.calrero.discover.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrero.discover.R;

public class DiscoverHomeHeadView extends DiscoverHomeBaseView<Object> {

    private TextView tvTitle;

    public DiscoverHomeHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverHomeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int onChildViewLayoutId() {
        return R.layout.discover_view_home_header;
    }

    @Override
    protected void initChildView() {
        hideTitleView();
        tvTitle = findViewById(R.id.tv_title);
    }

}
