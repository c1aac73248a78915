/*
 * Scrolls a RecyclerView so that a given adapter position ends up at the top, shifted by an
 * optional header offset, in one or two passes. smoothMoveToPosition looks at the first and last
 * visible children and picks one of three cases. When the target is below the last visible child,
 * it first scrolls the item into view and stores a pending target. The listener from
 * getToTopOnScrollListener then runs a second pass on the next onScrolled. That listener must be
 * added to the same RecyclerView, or the second pass never happens.
 */
package com.calrero.base.manager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于RecyclerView滚动到指定位置时候，如果当前顶部位置已显示此item，则不做该区位置且无法实现的问题
 */
public class RecyclerMoveToManager {
    private RecyclerMoveToManager() {

    }

    /**
     * 滚动时额外加上的头部高度偏移
     */
    private int firstHeadHeight;

    private RecyclerView mRecyclerView;
    /**
     * Pending target and its flag are set only by the third case of smoothMoveToPosition, and are
     * read and cleared by the scroll listener.
     */
    private int mToPosition;
    private boolean mShouldScroll;

    public RecyclerMoveToManager(RecyclerView recyclerView) {
       this(recyclerView, 0);
    }



    /**
     * firstHeadHeight is added to the pixel distance of the in-view case, so the item stops that
     * many pixels lower or higher than the top edge.
     */
    public RecyclerMoveToManager(RecyclerView recyclerView, int firstHeadHeight) {
        this.mRecyclerView = recyclerView;
        this.firstHeadHeight = firstHeadHeight;
    }


    public RecyclerView.OnScrollListener getToTopOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    if (mShouldScroll) {
                        // The flag is cleared before the call because smoothMoveToPosition scrolls
                        // again and fires more onScrolled events. If the target is still below the
                        // visible range, the call re-arms the flag itself.
                        mShouldScroll = false;
                        smoothMoveToPosition(mToPosition); // 第二次滚动，移动相应item的位置
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * 移动到指定位置
     *
     * @param position 目标位置
     */
    public void smoothMoveToPosition(final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前，使用smoothScrollToPosition
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Child indexes run from 0 to getChildCount() - 1, so this guard keeps getChildAt from
            // being given an index past the laid-out children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                // Example: the first visible item is 10 and the target is 13, so movePosition is
                // 3. If child 3 has top 450 and firstHeadHeight is 40, the list scrolls by 490 px.
                mRecyclerView.smoothScrollBy(0, top + firstHeadHeight);
            }
        } else {
            //第三种可能:跳转位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            //再通过监听器去触发执行后面滚动操作
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

}
