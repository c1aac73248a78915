/*
 * Default status page that inflates a shared layout holding a logo, a text and a reload button. It
 * fills the logo and text from the two abstract hooks and exposes the button as the reload target.
 * After the first real layout it moves the logo down by setting its top margin from the page
 * height.
 */
package com.calrero.widget.statusview.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.widget.R;
import com.calrero.widget.button.CustomButton;

/**
 * 默认status_view的基类
 */
public abstract class IDefaultStatusView extends IStatusView {

    private ImageView ivLogo;
    private TextView tvContent;
    private CustomButton btnReload;

    @Override
    protected View onCreateStatusView(LayoutInflater layoutInflater, ViewGroup container) {
        // attachToRoot is false so the inflated root itself is returned and added by the hosting
        // layout later; passing true makes LPStatusFrameLayout reject it.
        return layoutInflater.inflate(R.layout.layout_status_view_default, container, false);
    }

    @Override
    protected void init() {
        // Runs after statusView is inflated, so these lookups work; the getters below return null
        // until then.
        ivLogo = findView(R.id.iv_logo);
        tvContent = findView(R.id.tv_content);
        btnReload = findView(R.id.btn_reload);

        ivLogo.setImageResource(onDefaultLogo());
        tvContent.setText(onDefaultContent());
    }

    @Override
    protected View onReloadView() {
        // btnReload is set in init, which runs before the base class asks for this view.
        return btnReload;
    }

    @Override
    protected void onStatusViewSize(int width, int height) {
        relocate(height);
    }

    /**
     * 重新定位内部子view位置
     *
     * @param viewHeight 当前布局高度
     */
    private void relocate(int viewHeight) {
        // The cast assumes the logo sits inside a LinearLayout in the inflated layout; a missing
        // params object is replaced by wrap-content params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivLogo.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        int logoHeight = ivLogo.getHeight();

        // With a page height of 800 and a logo height of 100 the margin is 800 / 2 - 100 = 300, so
        // the logo ends at half the page height when nothing sits above it.
        layoutParams.topMargin = viewHeight / 2 - logoHeight;

        ivLogo.setLayoutParams(layoutParams);
    }

    /**
     * 默认布局提示内容
     *
     * @return 默认布局提示内容
     */
    public abstract CharSequence onDefaultContent();

    /**
     * 默认布局logo图标
     *
     * @return 默认布局logo图标
     */
    public abstract int onDefaultLogo();

    /**
     * 获取默认布局提示内容
     *
     * @return 默认布局提示内容组件
     */
    public TextView getContentTv() {
        return tvContent;
    }

    /**
     * 获取默认布局重新加载按钮
     *
     * @return 默认布局重新加载按钮组件
     */
    public CustomButton getBtnReload() {
        return btnReload;
    }

    /**
     * 获取默认布局logo控件
     *
     * @return 默认布局logo控件
     */
    public ImageView getIvLogo() {
        return ivLogo;
    }
}
