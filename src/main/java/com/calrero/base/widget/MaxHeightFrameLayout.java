/*
 * A FrameLayout that caps its measured height at maxHeight pixels, taken from the flMaxHeight
 * attribute or from setMaxHeight. Any value of 0 or less, including the -1 used when the attribute
 * is absent, leaves measuring unchanged. Only the height spec is rewritten before the normal
 * FrameLayout measuring; the width passes through.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.calrero.base.R;
import com.calrero.base.widget.base.BaseFrameLayout;

/**
 * xml中传入的最大高度 flMaxHeight
 * 限制不能超出的高度值
 */
public class MaxHeightFrameLayout extends BaseFrameLayout {
   private int maxHeight;

   public MaxHeightFrameLayout(Context context) {
      this(context, null);
   }

   public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public MaxHeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   protected void initAttr(AttributeSet attrs, int defStyleAttr) {
      TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxHeightFrameLayout, defStyleAttr, 0);
      // A value of -1 marks no limit; getDimensionPixelSize converts dp or sp from XML to pixels.
      maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightFrameLayout_flMaxHeight, -1);
      typedArray.recycle();
   }

   @Override
   protected int onLayoutId() {
      return 0;
   }

   @Override
   protected void initView() {

   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      // The mode is kept (UNSPECIFIED becomes AT_MOST) and only the size is capped: EXACTLY 800px with a 500px limit becomes
      // EXACTLY 500px, AT_MOST stays AT_MOST.
      if (maxHeight > 0) {
         if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightMode = MeasureSpec.AT_MOST;
            heightSize = maxHeight;
         }
         // For UNSPECIFIED this step has no effect, since heightSize was just set to maxHeight.
         heightSize = Math.min(heightSize, maxHeight);
      }
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   public void setMaxHeight(int maxHeight) {
      // requestLayout makes the new cap take effect on the next measure pass.
      this.maxHeight = maxHeight;
      requestLayout();
   }
}
