/*
 * A LinearLayout with no behavior of its own: initView is an empty hook, and only constructors
 * that take an AttributeSet exist.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class OverlayImageView extends LinearLayout {
   public OverlayImageView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public OverlayImageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initView();
   }

   private void initView() {
   }

}
