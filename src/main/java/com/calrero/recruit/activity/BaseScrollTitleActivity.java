/*
 * Abstract activity with a fixed title bar and a right button placed above a FrameLayout, into
 * which the overridden setContentView puts the subclass's content. bindScrollView attaches a
 * scroll listener to a ListView, RecyclerView or RecruitCustomScrollView. On each scroll the
 * listener updates mScrollY and calls bindViewScrolled, which shows or hides the top title. In
 * fixed-distance mode the title appears once the scroll passes a threshold; otherwise it appears
 * when a bound in-content title view is no longer visible on screen. Subclasses must set their
 * content after super.onCreate, because the frame is only looked up in initBaseView.
 */
package com.calrero.recruit.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.RecruitCustomScrollView;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

/**
 * 可滚动 View 带标题 Activity
 */

public abstract class BaseScrollTitleActivity extends BaseActivityV2 {

    private TextView mTitle;
    private LPTenoButton mButton;

    // 用于注入布局到 frame_layout 当中
    private FrameLayout mFrameLayout;
    // 记录垂直滚动距离，用于标题补齐
    private int mScrollY;
    // 绑定标题（用于记录与背景是否融合）
    private TextView mBindTitleView;
    // 滚动到固定距离使用的基础标题与补齐距离
    private boolean mIsFixedDistance;
    private String mTitleContent;
    private int mTitleCoverDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version on purpose, because this class's own setContentView writes
        // into mFrameLayout, which is still null at this point.
        super.setContentView(R.layout.recruit_activity_base_scroll_title);
        initBaseView();
    }

    /**
     * 初始化基础View以及监听事件
     */
    private void initBaseView() {
        mTitle = findViewById(R.id.base_title_view);
        mButton = findViewById(R.id.base_button_view);
        mFrameLayout = findViewById(R.id.base_frame_layout);
        // Clicks go through OnMultiClickListener and then to onTitleButtonClick, which subclasses
        // override.
        mButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                onTitleButtonClick(view);
            }
        });
    }

    /**
     * 设置标题右侧按钮文案
     *
     * @param text 文案
     */
    public void setButtonText(CharSequence text) {
        mButton.setText(text);
    }

    /**
     * 设置是否可点击
     *
     * @param enabled 是否可点击
     */
    public void setButtonEnabled(boolean enabled) {
        mButton.setEnabled(enabled);
    }

    /**
     * 隐藏右侧按钮
     */
    public void hideRightButton() {
        mButton.setVisibility(View.GONE);
    }

    /**
     * 绑定 ScrollView 标题固定距离模式
     */
    public void bindScrollView(View scrollView, String title, int coverDistance) {
        // Fixed-distance mode is never switched back off in this class, so a later
        // bindScrollView(view, titleView) still uses the threshold.
        mIsFixedDistance = true;
        mTitleContent = title;
        mTitleCoverDistance = coverDistance;
        // The bound title view is null in this mode; bindViewScrolled reads only the distance and
        // the stored text.
        bindScrollView(scrollView, null);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 绑定View滚动监听
     *
     * @param titleView 标题View
     */
    public void bindScrollView(View scrollView, TextView titleView) {
        mBindTitleView = titleView;
        // Any other view type gets no listener, so the title never changes for it.
        if (scrollView instanceof ListView) {
            ((ListView) scrollView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    View c = view.getChildAt(0);
                    // An empty list resets the offset to 0 without updating the title.
                    if (c == null) {
                        mScrollY = 0;
                        return;
                    }
                    int firstVisiblePosition = view.getFirstVisiblePosition();
                    int top = c.getTop();
                    // Estimates the offset by assuming every row above is as tall as the first
                    // visible one. For example, position 3 with 100px rows and top -40 gives
                    // 3*100+40 = 340.
                    mScrollY = -top + firstVisiblePosition * c.getHeight();
                    bindViewScrolled();
                }
            });
        } else if (scrollView instanceof RecyclerView) {
            ((RecyclerView) scrollView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    mScrollY = getScrollYDistance(recyclerView);
                    bindViewScrolled();
                }
            });
        } else if (scrollView instanceof RecruitCustomScrollView) {
            ((RecruitCustomScrollView) scrollView).setOnScrollChangedListener(new RecruitCustomScrollView.ScrollChangedListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // For this view, t is the vertical scroll position, so it is used directly.
                    mScrollY = t;
                    bindViewScrolled();
                }
            });
        }
    }

    /**
     * 获取滚动距离
     */
    private int getScrollYDistance(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // Any other layout manager, or no visible item (findViewByPosition returns null),
            // yields 0.
            int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            View firstVisiableChildView = layoutManager.findViewByPosition(position);
            if (firstVisiableChildView != null) {
                int itemHeight = firstVisiableChildView.getHeight();
                // Uses the same row-height estimate as the ListView case. For example, position 2
                // with 150px rows and top -30 gives 330.
                return position * itemHeight - firstVisiableChildView.getTop();
            }
        }
        return 0;
    }

    /**
     * 替换标题为实时计算
     */
    private void bindViewScrolled() {
        if (mIsFixedDistance) {
            // The comparison is strict. With a cover distance of 200, a scroll of 200 keeps the
            // title hidden and 201 shows it.
            if (mScrollY > mTitleCoverDistance) {
                // Acts only on an INVISIBLE to VISIBLE change, so the text is set once per reveal,
                // and a title that is GONE is never changed here.
                if (mTitle.getVisibility() == View.INVISIBLE) {
                    mTitle.setVisibility(View.VISIBLE);
                    mTitle.setText(mTitleContent);
                }
            } else {
                if (mTitle.getVisibility() == View.VISIBLE) {
                    mTitle.setVisibility(View.INVISIBLE);
                }
            }
        } else if (mBindTitleView != null) {
            // When the bound title is off screen, its text is copied into the top title and the
            // title is shown; when it scrolls back into view, the top title is hidden.
            if (!(isCover(mBindTitleView))) {
                if (mTitle.getVisibility() == View.INVISIBLE) {
                    mTitle.setText(mBindTitleView.getText());
                    mTitle.setVisibility(View.VISIBLE);
                }
            } else {
                if (mTitle.getVisibility() == View.VISIBLE) {
                    mTitle.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 判断标题相交处理
     *
     * @param view 参考标题View
     * @return boolean 是否相交
     */
    private boolean isCover(View view) {
        Rect rect = new Rect();
        // Returns true when any part of the view is visible on screen with a non-zero height, so
        // the top title is hidden while the bound title can be seen.
        return view.getGlobalVisibleRect(rect) && rect.height() > 0;
    }

    public ViewGroup rootView() {
        return mFrameLayout;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Replaces any earlier subclass content instead of stacking layouts in the frame.
        mFrameLayout.removeAllViews();
        // Inflating with the frame as root attaches the new layout to it at once.
        View.inflate(this, layoutResID, mFrameLayout);
    }

    @Override
    public void setContentView(View view) {
        mFrameLayout.removeAllViews();
        mFrameLayout.addView(view);
    }

    protected void onTitleButtonClick(View view) {
        // Reports the click to AspectExecution and ignores any exception it throws. Subclasses
        // override this to handle the button.
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
    }

}
