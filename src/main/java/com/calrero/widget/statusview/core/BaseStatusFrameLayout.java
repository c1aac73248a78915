/*
 * Frame layout base that keeps status children, each marked with a ViewTag under a key chosen by
 * the subclass, and switches their visibility by tag string. The constructor chain runs init. init
 * asks the subclass for the tag key and builds the inflater, so both are ready before any show or
 * hide call. showStatusView and hideStatusView walk a fresh snapshot from getChildList and compare
 * each child's ViewTag text with the requested tag. Children without a ViewTag are treated as
 * ordinary content.
 */
package com.calrero.widget.statusview.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.calrero.widget.base.BaseFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于自定义{@link IStatusView}用于修改{@link View#getTag(int)}}
 *
 */

public abstract class BaseStatusFrameLayout extends BaseFrameLayout {

    /**
     * Subclasses use this to inflate their status views into this layout.
     */
    protected LayoutInflater inflater;
    protected int viewTagId;

    public BaseStatusFrameLayout(Context context) {
        this(context, null);
    }

    public BaseStatusFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseStatusFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // Set once during construction; every tag read and stamp in the subclass uses this same
        // key.
        viewTagId = onViewTagId();

        inflater = LayoutInflater.from(getContext());
    }


    /**
     * 显示status_view
     *
     * @param statusTag status_view标签
     */
    protected void showStatusView(String statusTag) {
        View view;
        for (View childView : getChildList()) {
            view = childView;

            // Only children whose ViewTag text equals statusTag end up VISIBLE; everything else,
            // content included, becomes INVISIBLE. If no child matches, all children are hidden.
            Object objTag = view.getTag(viewTagId);
            if (objTag == null) {
                view.setVisibility(View.INVISIBLE);
            } else {
                if (objTag instanceof ViewTag) {
                    if (((ViewTag) objTag).tag.equals(statusTag)) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }


        }
    }

    /**
     * 隐藏status_view
     *
     * @param statusTag status_view标签
     */
    protected void hideStatusView(String statusTag) {
        View view;
        Object o;
        for (View childView : getChildList()) {
            view = childView;

            o = view.getTag(viewTagId);
            if (o instanceof ViewTag) {
                if (((ViewTag) o).tag.equals(statusTag)) {
                    view.setVisibility(View.INVISIBLE);
                    // Stops at the first match, so only one child with this tag is hidden and any
                    // others keep their visibility.
                    break;
                }
            }
        }
    }

    /**
     * 获取子view列表
     *
     * @return 子view列表
     */
    public List<View> getChildList() {
        // Builds a new list on each call, in child index order, so the children may change while a
        // caller iterates it; the list is empty when there are no children.
        List<View> childList = new ArrayList<>();
        int childCount = getChildCount();
        if (childCount > 0) {
            for (int index = 0; index < childCount; index++) {
                childList.add(getChildAt(index));
            }
        }
        return childList;
    }

    /**
     * 可高度自定义View.setTag()
     *
     * @return View.setTag()的Id值
     * @see View#setTag(int, Object)
     * @see View#getTag(int)
     */
    protected abstract int onViewTagId();

    /**
     * Marker stored on a status child under viewTagId; having one is what separates a status view
     * from content.
     */
    protected static class ViewTag {
        public String tag;

        ViewTag(String tag) {
            this.tag = tag;
        }
    }
}
