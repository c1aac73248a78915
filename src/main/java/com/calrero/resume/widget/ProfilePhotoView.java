/*
 * Profile header block for the basic information section: a circular photo with a title and a
 * subtitle text. initView paints a light background and looks up the three views from the layout
 * given by onLayoutId. setPhoto loads the avatar from the image domain or falls back to the
 * default icon, and the getters let callers fill in the texts.
 */
package com.calrero.resume.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.base.BaseConstraintLayout;
import com.calrero.resume.R;
import com.calrero.widget.circleview.CircleImageView;

/**
 * 个人资料模块基本信息中头像模块布局
 */
public class ProfilePhotoView extends BaseConstraintLayout {

    private CircleImageView mCircleImageView; // 个人资料模块基本信息头像图片
    private TextView mResumeHeadSubtitle; // 个人资料模块基本信息完成度
    private TextView mResumeHeadTitle;//头像下面的文案

    public ProfilePhotoView(Context context) {
        this(context, null);
    }

    public ProfilePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfilePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_profile_photo;
    }

    /**
     * No custom attributes are read.
     */
    @Override
    protected void initAttr(AttributeSet attributeSet, int i) {

    }

    @Override
    protected void initView() {
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getGlobalContext(),R.color.color_F9F9F9));
        mCircleImageView = (CircleImageView) findViewById(R.id.resume_civ_icon);
        mResumeHeadTitle = (TextView) findViewById(R.id.resume_head_title);
        mResumeHeadSubtitle= (TextView) findViewById(R.id.resume_head_subtitle);
    }
    public void setPhoto(String path , View  view) {
        // The path and view are passed to ImageLoader.checkUrlIsImg, and a network load starts
        // only when it accepts them.
        if( ImageLoader.checkUrlIsImg(path,view) ){
            // The path is relative and is appended to the normal image domain. The default avatar
            // shows while loading and on failure, and dontAnimate makes the loaded image replace
            // it directly without a transition.
            Glide.with(getContext()).load(BaseUrlConstants.IMG_DOMAIN_NORMAL + path)
                    .placeholder(R.drawable.icon_default_avatar)
                    .dontAnimate()
                    .error(R.drawable.icon_default_avatar)
                    .into(mCircleImageView);
        }else{
            mCircleImageView.setImageResource(R.drawable.icon_default_avatar);
        }
    }

    public CircleImageView getCircleImageView() {
        return mCircleImageView;
    }

    public TextView getResumeHeadTitle() {
        return mResumeHeadTitle;
    }

    public TextView getResumeHeadSubtitle() {
        return mResumeHeadSubtitle;
    }
}
