/*
 * Flows its visible children left to right and starts a new line when a child's width plus margins
 * would pass the inner width. onMeasure rebuilds the shared per-line lists mAllViews, mLineHeight
 * and mLineWidth, and onLayout reads them back, so each layout pass depends on the measure pass
 * before it. A positive maxLine caps the number of lines. mGravity, which stays 0 unless changed,
 * picks left, centered or right placement for each line.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OneLineFlowLayout extends ViewGroup {
	protected int mGravity;
	/**
	 * 存储所有的View，按行记录
	 */
	protected List<List<View>> mAllViews = new ArrayList<>();

	/**
	 * 记录每一行的最大高度
	 */
	protected List<Integer> mLineHeight = new ArrayList<>();
	/**
	 * 记录每一行的宽度
	 */
	protected List<Integer> mLineWidth = new ArrayList<>();
	/**
	 * 记录当前行的views
	 */
	protected List<View> lineViews = new ArrayList<>();
	/**
	 * Any value of 0 or below means no limit, because onMeasure checks maxLine > 0.
	 */
	private int maxLine = -1;// 最大行数

	public OneLineFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMaxLine(int maxLine){
		this.maxLine = maxLine;
	}
	
	public OneLineFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/**
		 * 当排列的子View宽和高超过flowlayout的宽和高时，会出现异常 由于onMeasure会被多次调用，造成重复添加和复用
		 * 造成异常的主要原因是list中的view还是上次使用的view，但上次的view可能存在异常改变
		 */
		mAllViews.clear();
		mLineHeight.clear();
		mLineWidth.clear();
		lineViews.clear();

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// wrap_content
		int width = 0;
		int height = 0;
		int lineWidth = 0;
		int lineHeight = 0;

		int cCount = getChildCount();
		// 遍历所有的childView
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			int childWidth = 0;
			int childHeight = 0;
			if (child.getVisibility() != View.GONE) {
				// measureChild ignores margins, so they are added here. Children must carry
				// MarginLayoutParams, which the generateLayoutParams overrides provide.
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
				// For example, with an inner width of 300 and three children each 120 wide, the
				// third child brings the line to 360 > 300. The first line closes at width 240 and
				// the third child starts line two.
				if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
					// With maxLine 2 and one line already closed, a second wrap breaks out of the
					// loop; this child and all later ones are neither measured nor given a
					// position by onLayout.
					if(maxLine > 0 && (mAllViews.size() + 1) >= maxLine){
						break;
					}
					width = Math.max(width, lineWidth);
					height += lineHeight;
					mLineHeight.add(lineHeight);
					mLineWidth.add(lineWidth);

					mAllViews.add(lineViews);
					lineViews = new ArrayList<>();
					lineHeight = 0;
					lineWidth = 0;
				}
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
				lineViews.add(child);
			}
		}
		// The open line is always recorded, even when empty, so with no visible children mAllViews
		// holds one empty line and the content height is 0.
		width = Math.max(lineWidth, width);
		height += lineHeight;
		/**
		 * 记录最后一行
		 */
		mLineHeight.add(lineHeight);
		mLineWidth.add(lineWidth);
		mAllViews.add(lineViews);
		// An EXACTLY spec takes the given size; any other mode wraps the content plus padding.
		setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : width + getPaddingLeft() + getPaddingRight(),
				(heightMode == MeasureSpec.EXACTLY) ? heightSize : height + getPaddingTop() + getPaddingBottom());

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getWidth(); // childView+paddingleft+paddingright
		int lineHeight = 0;

		int left = getPaddingLeft();
		int top = getPaddingTop();

		int lineNum = mAllViews.size();
		for (int i = 0; i < lineNum; i++) {
			// 每一行的所有view
			lineViews = mAllViews.get(i);
			lineHeight = mLineHeight.get(i);
			int lineWidth = mLineWidth.get(i);
			// Case 0, the default value of mGravity, centers the line. With width 400, line width
			// 240 and left padding 10, left is (400 - 240) / 2 + 10 = 90.
			switch (mGravity) {
			case -1: // 左对齐
				left = getPaddingLeft();
				break;
			case 0: // 居中
				left = (width - lineWidth) / 2 + getPaddingLeft();
				break;
			case 1: // 右对齐
				// Right alignment starts at the width minus the line width and both paddings, and
				// reverses the stored line list in place before placing it.
				left = width - (lineWidth + getPaddingLeft()) - getPaddingRight();
				Collections.reverse(lineViews);// 反转
				break;
			default:
				break;
			}

			for (int j = 0; j < lineViews.size(); j++) {
				View child = lineViews.get(j);
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				// 获取childView的MarginLayoutParams
				MarginLayoutParams lc = (MarginLayoutParams) child.getLayoutParams();
				int lc_left = left + lc.leftMargin;
				int lc_top = top + lc.topMargin;
				int lc_right = lc_left + child.getMeasuredWidth();
				int lc_bottom = lc_top + child.getMeasuredHeight();

				child.layout(lc_left, lc_top, lc_right, lc_bottom);

				// Advances by the measured width plus both margins, matching the childWidth sum
				// used in onMeasure.
				left += child.getMeasuredWidth() + lc.leftMargin + lc.rightMargin;
			}

			// Each line moves down by its tallest child including margins; shorter children stay
			// top-aligned within the line.
			top += lineHeight;
		}

	}

	/**
	 * These three overrides give every child MarginLayoutParams, which the casts in onMeasure and
	 * onLayout require.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

}
