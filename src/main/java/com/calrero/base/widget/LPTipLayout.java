/*
 * A tip bar that inflates layout_tip into itself once at construction and caches its main text,
 * sub-text, right-hand text and image views, which callers then fill through the setters. The text
 * setters skip null or empty input, so such a call leaves whatever text the view already shows,
 * while the image setter always applies its argument.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.R;

/**
 * 展示跟简单的Tip View
 */
public class LPTipLayout extends FrameLayout {

   /**
    * These fields hold the last values passed to the matching setters; the views, not these
    * fields, decide what is displayed.
    */
   private String mTipText;
   private String mTipRightText;
   private Drawable mTipRightImg;
   private TextView mTipTextView;
   private TextView mTipSubTextView;
   private TextView mTipRightTextView;
   private ImageView mTipRightImgView;
   private View mLPTipLayout;
   private View mClick;

   public LPTipLayout(Context context) {
      this(context, null);
   }

   public LPTipLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public LPTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init(attrs, defStyleAttr);
   }

   private void init(AttributeSet attrs, int defStyleAttr) {
      initAttrs(attrs, defStyleAttr);
      initView();
   }

   private void initAttrs(AttributeSet attrs, int defStyleAttr) {

   }

   private void initView() {
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Passing this as root attaches the inflated layout directly to this FrameLayout, so
      // mLPTipLayout is this view itself and the lookups below search its new children.
      mLPTipLayout = inflater.inflate(R.layout.layout_tip, this);
      mTipTextView = mLPTipLayout.findViewById(R.id.content_text);
      mTipRightTextView = mLPTipLayout.findViewById(R.id.btn);
      // The right-hand text is fixed at 12 sp once here, overriding any size the layout gives that
      // view.
      mTipRightTextView.setTextSize(12);
      mTipRightImgView = mLPTipLayout.findViewById(R.id.btn_img);
      mTipSubTextView = mLPTipLayout.findViewById(R.id.content_sub_text);
      mClick = mLPTipLayout.findViewById(R.id.click);
   }

   public void setTipText(String text) {
      mTipText = text;
      if (!TextUtils.isEmpty(mTipText)) {
         mTipTextView.setText(mTipText);
      }
   }

   public void setSubTipText(String text) {
      if (!TextUtils.isEmpty(text)) {
         mTipSubTextView.setText(text);
      }
   }

   public void setTipRightText(String text) {
      mTipRightText = text;
      if (!TextUtils.isEmpty(mTipRightText)) {
         mTipRightTextView.setText(mTipRightText);
      }
   }

   /**
    * A null drawable clears the image.
    */
   public void setTipRightImg(Drawable drawable) {
      mTipRightImg = drawable;
      mTipRightImgView.setImageDrawable(mTipRightImg);
   }

   public void setTipSubTextViewVisible(boolean isShow) {
      mTipSubTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
   }
}
