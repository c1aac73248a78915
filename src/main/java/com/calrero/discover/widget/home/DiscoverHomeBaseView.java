/*
 * Abstract base for discover home cards. initView inflates the subclass's child layout into a
 * shared container, finds the subtitle header and then calls initChildView, so each subclass can
 * reach both views. The base also stores the host activity and a flag that subclasses set when a
 * tap opens another page.
 */
package com.calrero.discover.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.widget.SubtitleLayout;
import com.calrero.base.widget.cardview.BaseCardView;
import com.calrero.discover.R;

public abstract class DiscoverHomeBaseView<T> extends BaseCardView<T> {

    /**
     * Null until setHostActivity is called.
     */
    protected FragmentActivity hostActivity;

    /**
     * Written only through setToNextPage.
     */
    private boolean isToNextPage;

    public void setHostActivity(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    protected SubtitleLayout subtitleLayout;


    public DiscoverHomeBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverHomeBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.discover_view_home_base;
    }

    @Override
    protected void initView() {
        FrameLayout containerLayout = findViewById(R.id.container);
        // A subclass that returns 0 or less gets no child content, only the shared frame and
        // subtitle.
        if(onChildViewLayoutId()>0) {
            inflater.inflate(onChildViewLayoutId(), containerLayout, true);
        }
        subtitleLayout = findViewById(R.id.subtitle_layout);

        // Called last so the subclass can find views in its inflated layout and call
        // hideTitleView, which relies on subtitleLayout being set.
        initChildView();
    }

    protected abstract int onChildViewLayoutId();

    protected abstract void initChildView();

    public void hideTitleView() {
        subtitleLayout.setVisibility(GONE);
    }

    public void setToNextPage(boolean toNextPage) {
        isToNextPage = toNextPage;
    }
}
