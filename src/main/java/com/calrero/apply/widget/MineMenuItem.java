/*
 * Builds one menu row by inflating include_mine_menu_item into this FrameLayout. Construction
 * always inflates first and then applies XML attributes: title, hint, divider visibility and three
 * optional images. The public setters change the same child views afterwards, and getters expose
 * the hint text, title image and right hint view to callers.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.apply.R;
import com.calrero.base.utils.BaseUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

/**
 * 描述：我的页面 菜单按键
 */
public class MineMenuItem extends FrameLayout{
    private TextView mTitle,mHint;
    private ImageView mHintImage,mTitleImg,mLeftImage;
    private View mViewLine,mRightHint;

    public MineMenuItem(Context context) {
        this(context,null);
    }

    public MineMenuItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MineMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run before initData, which writes into the views it looks up.
        initView();
        initData(attrs);
    }

    private void initData(AttributeSet attrs) {
        // Without attributes, as when built from code, the row keeps whatever the inflated layout
        // shows.
        if (attrs==null){return;}
        TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.MineMenuItem);
        mTitle.setText(typedArray.getString(R.styleable.MineMenuItem_title));
        mHint.setText(typedArray.getString(R.styleable.MineMenuItem_hint));
        // The divider is shown unless showLine is set to false.
        mViewLine.setVisibility(typedArray.getBoolean(R.styleable.MineMenuItem_showLine,true)?VISIBLE:GONE);

        // A resource id of 0 means the attribute is absent; each present image is decoded into a
        // Bitmap. Setting the title image here does not touch its visibility, unlike
        // setTitleImage.
        int hintImageId=typedArray.getResourceId(R.styleable.MineMenuItem_hint_image,0);
        if (hintImageId!=0){
            Bitmap bitmap=NBSBitmapFactoryInstrumentation.decodeResource(getResources(),hintImageId);
            mHintImage.setImageBitmap(bitmap);
        }

        int titleImageId=typedArray.getResourceId(R.styleable.MineMenuItem_title_image,0);
        if (titleImageId!=0){
            Bitmap bitmap=NBSBitmapFactoryInstrumentation.decodeResource(getResources(),titleImageId);
            mTitleImg.setImageBitmap(bitmap);
        }

        int leftImageId=typedArray.getResourceId(R.styleable.MineMenuItem_left_image,0);
        if (leftImageId!=0){
            Bitmap bitmap=NBSBitmapFactoryInstrumentation.decodeResource(getResources(),leftImageId);
            mLeftImage.setImageBitmap(bitmap);
        }

        typedArray.recycle();
    }

    private void initView() {
        // Inflating with a null root ignores the layout_ attributes of the included root; addView
        // then gives it FrameLayout's default MATCH_PARENT width and height.
        View mView=View.inflate(getContext(), R.layout.include_mine_menu_item,null);
        mTitle = mView.findViewById(R.id.title);
        mHint =  mView.findViewById(R.id.hint_info);
        mHintImage=  mView.findViewById(R.id.hint_image);
        mTitleImg = mView.findViewById(R.id.title_img);
        mLeftImage = mView.findViewById(R.id.left_image);
        mViewLine = mView.findViewById(R.id.view_line);
        mRightHint = mView.findViewById(R.id.right_hint);
        addView(mView);
    }

    public void setHint(String hint){
        if (mHint!=null){
            mHint.setText(hint);
        }
    }

    /**
     * Takes a colour resource id, resolved through ContextCompat, whereas setTitleColor takes a
     * colour value.
     */
    public void setmHintColor(int color){
        if (mHint!=null){
            mHint.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    public TextView getHint(){
        return mHint;
    }


    public void setTitleImage(int imgId){
        // An id of 0 is ignored; otherwise the image is decoded and the view made visible.
        if (imgId!=0){
            Bitmap bitmap=NBSBitmapFactoryInstrumentation.decodeResource(getResources(),imgId);
            mTitleImg.setVisibility(VISIBLE);
            mTitleImg.setImageBitmap(bitmap);
        }
    }

    public void setTitleImageResource(int resId){
        if (resId!=0){
            mTitleImg.setVisibility(VISIBLE);
            // Sets the background, not the image source, so it draws behind any bitmap set by
            // setTitleImage.
            mTitleImg.setBackgroundResource(resId);
        }
    }

    public void setTitleImageResourceForText(int resId) {
        if (resId != 0) {
            mTitleImg.setVisibility(VISIBLE);
            // Fixed 26 by 13 dp box with 24 dp top and 4 dp left margins; the cast assumes the
            // parent uses margin layout params, and requestLayout applies the new size.
            mTitleImg.getLayoutParams().width = BaseUtils.dp2px(26);
            mTitleImg.getLayoutParams().height = BaseUtils.dp2px(13);
            ((ViewGroup.MarginLayoutParams) mTitleImg.getLayoutParams()).topMargin = BaseUtils.dp2px(24);
            ((ViewGroup.MarginLayoutParams) mTitleImg.getLayoutParams()).leftMargin = BaseUtils.dp2px(4);
            mTitleImg.setImageResource(resId);
            mTitleImg.requestLayout();
        }
    }

    /**
     * Unlike setTitleImage, leaves visibility unchanged.
     */
    public void setHintImage(int imgId){
        if (imgId!=0){
            Bitmap bitmap=NBSBitmapFactoryInstrumentation.decodeResource(getResources(),imgId);
            mHintImage.setImageBitmap(bitmap);
        }
    }

    public void setTitle(String title){
        mTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public ImageView getTitleImg(){
        return mTitleImg;
    }

    /**
     * Exposes the right hint view; this class never changes it itself.
     */
    public View getRightHint(){
        return mRightHint;
    }

}
