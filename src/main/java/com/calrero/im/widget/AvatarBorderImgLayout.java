/*
 * Loads a remote avatar image into a circular, bordered ImageView using Glide. initView looks up
 * the image view, and loadAvatarUI then fills it, so initView has to run before any load. The
 * default avatar drawable is shown while loading and when loading fails.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.widget.base.BaseFrameLayout;
import com.calrero.commtool.SizeUtils;
import com.calrero.im.R;
import com.calrero.im.utils.glide.BorderCircleTransformation;

/**
 * 需要加边框的 Layout 头像封装
 */
public class AvatarBorderImgLayout extends BaseFrameLayout {

    /**
     * Looked up in initView. It stays null until then, and loadAvatarUI passes it straight to
     * Glide.
     */
    private ImageView ivAvatar;

    public AvatarBorderImgLayout(Context context) {
        this(context, null);
    }

    public AvatarBorderImgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarBorderImgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_avatar_border_layout;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void initView() {
        ivAvatar = findViewById(R.id.ivAvatar);
    }

    /**
     * Builds a new border transformation on every call. The sizes are converted from dp to pixels,
     * so they scale with screen density.
     */
    public void loadAvatarUI(String url) {
        // 边框
        BorderCircleTransformation transformation = new BorderCircleTransformation(SizeUtils.dp2px(1),
                new int[]{Color.parseColor("#FF711B"), Color.parseColor("#FC9F4A")},
                SizeUtils.dp2px(2),
                new int[]{Color.parseColor("#FFF9F0")});

        // The same drawable serves as both placeholder and error image, so a failed load looks
        // like the loading state.
        Drawable drawable = getResources().getDrawable(com.calrero.base.R.drawable.icon_default_avatar);

        // Uses the application context rather than the view's context, so the request is not bound
        // to the hosting Activity's lifecycle.
        Glide.with(BaseApplication.getGlobalContext())
                .load(url)
                .transform(transformation)
                .placeholder(drawable)
                .error(drawable)
                .into(ivAvatar);
    }
}
