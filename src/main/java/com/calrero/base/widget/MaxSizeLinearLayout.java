/*
 * A LinearLayout that caps its measured width and height at the llMaxWidth and llMaxHeight pixel
 * values before the normal LinearLayout measuring. Each limit works on its own: a value of 0 or
 * less, including the -1 default for a missing attribute, turns that cap off. The setters change a
 * limit and request a new layout.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.calrero.base.R;
import com.calrero.base.widget.base.BaseLinearLayout;

/**
 * xml传入的最大宽高值
 * llMaxHeight
 * llMaxWidth
 * <p>
 * 限制不能超出的宽高值
 */
public class MaxSizeLinearLayout extends BaseLinearLayout {
   private int maxHeight;
   private int maxWidth;

   public MaxSizeLinearLayout(Context context) {
      this(context, null);
   }

   public MaxSizeLinearLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public MaxSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   protected void initAttr(AttributeSet attrs, int defStyleAttr) {
      TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxSizeLinearLayout, defStyleAttr, 0);
      // Both limits come from dimension attributes converted to pixels, and -1 means no cap.
      maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxSizeLinearLayout_llMaxHeight, -1);
      maxWidth = typedArray.getDimensionPixelSize(R.styleable.MaxSizeLinearLayout_llMaxWidth, -1);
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
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      // Each dimension is capped on its own and keeps its mode, except UNSPECIFIED, which becomes
      // AT_MOST the limit; for example AT_MOST 1080px with a 600px width limit becomes AT_MOST 600px.
      if (maxWidth > 0) {
         // UNSPECIFIED carries no useful size, so the limit itself becomes the size; other modes
         // keep the smaller of the parent's size and the limit, so EXACTLY 400px under a 600px cap
         // stays EXACTLY 400px.
         widthSize = widthMode == MeasureSpec.UNSPECIFIED ? maxWidth : Math.min(widthSize, maxWidth);
         widthMode = widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : widthMode;
      }
      if (maxHeight > 0) {
         // Height follows the same rule, and a maxHeight of 0 or less leaves the height spec
         // untouched.
         heightSize = heightMode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(heightSize, maxHeight);
         heightMode = heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : heightMode;
      }
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   public void setMaxHeight(int maxHeight) {
      // The new limit takes effect on the next measure pass.
      this.maxHeight = maxHeight;
      requestLayout();
   }

   public void setMaxWidth(int maxWidth) {
      this.maxWidth = maxWidth;
      requestLayout();
   }
}
