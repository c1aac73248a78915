/*
 * Shows a list of strings as a horizontally scrolling row of equal-width text items and highlights
 * one selected item with its own color and size. The attached attributes set the colors, text
 * sizes, default selection and items per screen. setData only stores the list. The items are built
 * in loadData, which runs from onSizeChanged once the width is known, so the data must be set
 * before the view is first sized. A tap on an item, or a call to setItemSelected, restyles every
 * item and smooth-scrolls so the selected item sits near the middle, and clicks are then reported
 * through OnItemClickListener.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class PositionHorizontalScrollView extends HorizontalScrollView
        implements View.OnClickListener {

    /**
     * 容器
     */
    private LinearLayout mContainer;
    /**
     * 滑动条目数据
     */
    private List<String> mData;
    /**
     * 默认选中条目
     */
    private int mDefaultSelectedItem;
    /**
     * 每一页  显示几个条目
     */
    private int mNumPerScreen;
    /**
     * 宽
     */
    private int mWidth;
    /**
     * 每个条目的宽
     */
    private int mItemWidth;

    /**
     * 默认文字颜色
     */
    private int mDefaultTextColor;
    /**
     * 被选中文字颜色
     */
    private int mSelectedTextColor;
    /**
     * 默认文字大小
     */
    private int mDefaultTextSize;
    /**
     * 被选中文字大小
     */
    private int mSelectedTextSize;

    /**
     * 点击回调接口
     */
    private OnItemClickListener mOnClickListener;

    /**
     * 点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public PositionHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositionHorizontalScrollView(Context context, AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * 初始化控件
     */
    private void init(Context context, AttributeSet attrs) {
        //初始化容器
        mContainer = new LinearLayout(context);
        // The container is a FrameLayout-style child because HorizontalScrollView lays out its
        // single child with frame parameters.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(params);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        mContainer.setFocusable(false);

        // A HorizontalScrollView may hold only one direct child, so every item goes into this
        // container and never into the scroll view itself.
        addView(mContainer);
        // With no attributes, the colors and sizes stay 0 and mNumPerScreen stays 0, which
        // setCountsPerScreen later raises to 1.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.PositionHorizontalScrollView);

            mDefaultTextColor = ta.getColor(
                    R.styleable.CustomHorizontalScrollView_defaultTextColor,
                    0xFFcccccc);
            mSelectedTextColor = ta.getColor(
                    R.styleable.CustomHorizontalScrollView_selectedTextColor, 0xFFFFFFFF);
            // Sizes are read in pixels, and setTextSize applies them with COMPLEX_UNIT_PX so they
            // are not scaled a second time.
            mDefaultTextSize = ta.getDimensionPixelSize(
                    R.styleable.CustomHorizontalScrollView_defaultTextSize,
                    spToPx(14));
            mSelectedTextSize = ta.getDimensionPixelSize(
                    R.styleable.CustomHorizontalScrollView_selectedTextSize,
                    spToPx(16));

            mDefaultSelectedItem = ta
                    .getInt(R.styleable.CustomHorizontalScrollView_defaultSelectedItem,
                            0);

            mNumPerScreen = ta.getInt(
                    R.styleable.CustomHorizontalScrollView_defaultItemNumPerScreen, 5);

            ta.recycle();
        }



    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //初始化宽度
        mWidth = w;

        // Each size change rebuilds all items, because the item width is derived from the new
        // width w.
        loadData();
    }

    /**
     * 加载数据，刷新UI
     */
    private void loadData() {

        // With a null or empty list nothing is built, and setItemSelected then returns early
        // because the container has no children.
        if (mData != null && mData.size() > 0) {
            //清除容器
            mContainer.removeAllViews();
            //设置每屏展示个数
            setCountsPerScreen();
            for (int i = 0; i < mData.size(); i++) {
                //初始化item
                initTextView(mData.get(i), i);
            }
        }
        //设置选中的条目滚动到屏幕中间
        setItemSelected(mDefaultSelectedItem);

    }

    /**
     * 每屏显示条目个数设置
     */
    private void setCountsPerScreen() {

        if (mNumPerScreen <= 0) {
            mNumPerScreen = 1;
        }

        // The count is clamped to 1..size. For example, 3 items with 5 per screen gives 3, so the
        // 3 items share the full width.
        mNumPerScreen = mNumPerScreen > mData.size() ? mData.size()
                : mNumPerScreen;

        // For example, a width of 1000 with 5 per screen gives items 200 px wide. Integer division
        // drops any remainder pixels.
        mItemWidth = mWidth / mNumPerScreen;

    }

    /**
     * 初始化 item
     *
     * @param title 条目text
     * @param i     条目index
     */
    private void initTextView(String title, int i) {
        TextView tv_item = new TextView(getContext());
        tv_item.setText(title);
        setTextSize(tv_item, mDefaultTextSize);
        tv_item.setTextColor(mDefaultTextColor);
        tv_item.setLayoutParams(new LinearLayout.LayoutParams(mItemWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tv_item.setGravity(Gravity.CENTER);
        tv_item.setOnClickListener(this);
        // The index stored as a tag is what onClick reads back as the clicked position.
        tv_item.setTag(i);

        mContainer.addView(tv_item);

    }

    /**
     * 设置哪个条目被选中
     *
     * @param position 要被选中 position
     */
    public void setItemSelected(int position) {

        // An out-of-range index leaves the styling and scroll position unchanged.
        if (position >= mContainer.getChildCount()) {
            return;
        }

        //设置所有item 默认颜色，默认大小
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            // Every child is assumed to be a TextView, because initTextView is the only place that
            // adds children.
            TextView tv_item = (TextView) mContainer.getChildAt(i);
            tv_item.setTextColor(mDefaultTextColor);
            setTextSize(tv_item, mDefaultTextSize);

        }

        //设置position对应的 item 颜色和大小改变
        ((TextView) mContainer.getChildAt(position))
                .setTextColor(mSelectedTextColor);
        setTextSize((TextView) mContainer.getChildAt(position),
                mSelectedTextSize);

        int x = 0;

        // Items on the first screen, at indices 0..mNumPerScreen-1, scroll back to x = 0 and are
        // not centered.
        if (position > mNumPerScreen - 1) {
            // Centers the item. With width 1000, item width 200 and position 7, left is 1400, so x
            // = 1400 - (500 - 100) = 1000.
            x = mContainer.getChildAt(position).getLeft()
                    - (mWidth / 2 - mItemWidth / 2);
        }

        smoothScrollTo(x, 0);
    }

    /**
     * 每个条目的的点击事件
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Exceptions from the analytics hook are ignored so that the selection and callback below
        // still run.
        try {
            AspectExecution.onViewClick(v);
        }catch (Exception e){}

        if (v instanceof TextView) {
            // The tag always holds the Integer index set in initTextView.
            int position = (Integer) v.getTag();
            setItemSelected(position);

            // 点击事件回调
            if (mOnClickListener != null) {
                mOnClickListener.onItemClick(v, position);
            }

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 以像素为单位设置文字大小
     */
    private void setTextSize(TextView tv, int size) {

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * 设置滑动数据源
     */
    public void setData(List<String> mData) {
        // Only the reference is stored. Views are rebuilt on the next size change, not here.
        this.mData = mData;
    }

}
