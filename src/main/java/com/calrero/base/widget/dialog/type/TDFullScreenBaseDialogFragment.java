/*
 * Displays a full-height drawer with a title bar and a content frame, taking its texts,
 * background, click listener and optional content factory from a TDFullScreenBaseDialogBuilder.
 * initView fills the title bar and wires its left and right areas. It then adds content either
 * from a subclass layout id or from the builder's custom view listener. The window uses location 4
 * with the right_in_right_out animation. onStart stretches the window to at least the screen
 * height minus the status bar and may set the dim amount.
 */
package com.calrero.base.widget.dialog.type;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calrero.base.R;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.widget.dialog.builder.TDFullScreenBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.popup.util.RomUtil;
import com.calrero.widget.titlebar.TDTitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 全屏的对话框
 * 右侧抽屉的样式
 * with id-->flContent,titleBar
 *
 * @param <T> 构建器类型
 */
public class TDFullScreenBaseDialogFragment<T extends TDFullScreenBaseDialogBuilder> extends BaseDialogFragment<T> {

    protected TDTitleBar titleBar;
    protected FrameLayout flContent;

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_dialog_full_screen_base;
    }

    @Override
    protected void initParam() {
    }

    @Override
    protected void initView() {
        this.titleBar = findView(R.id.titleBar);
        this.flContent = findView(R.id.flContent);
        titleBar.setMiddleText(builder.getTitle());
        titleBar.setRightText(builder.getTopRightContent());
        titleBar.setBackgroundResource(builder.getTitleBarBg());
        // A builder listener takes over the left click entirely; without one,
        // onTitleBarLeftViewClick runs, which dismisses unless overridden.
        titleBar.getLeftRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (builder.getTitleBarClickListener() != null) {
                    builder.getTitleBarClickListener().onTitleBarLeftClick(TDFullScreenBaseDialogFragment.this, v);
                } else {
                    onTitleBarLeftViewClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleBar.getRightRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The right area does nothing unless the builder has a listener.
                if (builder.getTitleBarClickListener() != null) {
                    builder.getTitleBarClickListener().onTitleBarRightClick(TDFullScreenBaseDialogFragment.this, v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        addContentView();
    }

    protected void onTitleBarLeftViewClick() {
        safeDismiss();
    }

    private void addContentView() {
        int contentLayoutId = onFullScreenDialogContentLayoutId();
        // A positive subclass layout id wins, and the custom view listener is then ignored.
        if (contentLayoutId > 0) {
            inflater.inflate(contentLayoutId, flContent);
        } else if (builder.getCustomViewListener() != null) {
            View customView = builder.getCustomViewListener().onCreateContentView(inflater, flContent);
            // The listener may attach its own view to flContent and return flContent itself;
            // adding flContent into itself, or adding null, is skipped.
            if (customView != null && customView != flContent) {
                flContent.addView(customView);
            }
        }
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        // Starts from a fresh config rather than the default config used by the other dialogs
        // here.
        return new BaseDialogConfig()
                .setLocation(4)
                .setWindowAnimation(R.style.right_in_right_out);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Before the dialog window exists, there is nothing to size.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        reSizeRootViewHeight();

        // Dimming is set only when RomUtil.isMiui() is false; otherwise the window keeps its
        // existing dim amount.
        if (!RomUtil.isMiui()) {
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            attributes.dimAmount = 0.5f;
            getDialog().getWindow().setAttributes(attributes);
        }
    }

    /**
     * 设置窗口高度，使其至少为屏幕高度减去状态栏高度
     */
    private void reSizeRootViewHeight() {
        int screenHeight = ScreenUtils.getScreenHeight();
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        int propertyHeight = attributes.height;
        // Example: a 2340 px screen with an 80 px status bar gives a 2260 px target. A window
        // already 2260 px or taller is left as is; smaller values, including negative layout
        // constants such as MATCH_PARENT, are raised to 2260.
        if (propertyHeight >= screenHeight - statusBarHeight) {
            return;
        }
        attributes.height = screenHeight - statusBarHeight;
        getDialog().getWindow().setAttributes(attributes);
    }
    /**
     * 内容布局
     * 给直接继承的人来使用
     *
     * @return 自定义布局
     */
    protected int onFullScreenDialogContentLayoutId() {
        // A default of -1 means there is no subclass layout, so addContentView falls back to the
        // builder's custom view listener.
        return -1;
    }
}
