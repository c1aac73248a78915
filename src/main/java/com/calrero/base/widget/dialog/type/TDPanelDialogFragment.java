/*
 * Shows a panel dialog made of a title row with a close icon, a content area and one or two bottom
 * buttons, all driven by the builder's values. initView binds the views from the panel layout,
 * sets the title, sizes the root, fills the content area, then wires the buttons and the close
 * icon, in that order. Subclasses can customize it through hookInitView, onContentLayoutId and the
 * three click methods. Each default click action only dismisses the dialog.
 */
package com.calrero.base.widget.dialog.type;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.widget.dialog.builder.TDPanelDialogBuilder;
import com.calrero.widget.button.CustomButton;

public class TDPanelDialogFragment<T extends TDPanelDialogBuilder> extends TDBaseBottomDialogFragment<T> {
    protected LinearLayout llRoot;
    protected RelativeLayout rlTitle;
    protected TextView tvTitle;
    protected ImageView ivClose;
    protected View titleDividerLineView;

    protected FrameLayout flContent;
    protected LinearLayout llBottom;
    protected CustomButton btnLeft;
    protected CustomButton btnRight;

    @Override
    protected int onLayoutId() {
        return R.layout.base_dialog_panel;
    }

    @Override
    protected void initView() {
        // Runs before any view field is assigned, so an override must not touch llRoot, tvTitle or
        // the other view fields, which are still null here.
        hookInitView();
        llRoot = (LinearLayout) findView(R.id.llRoot);
        rlTitle = (RelativeLayout) findView(R.id.rlTitle);
        tvTitle = (TextView) findView(R.id.tvTitle);
        ivClose = (ImageView)  findView(R.id.ivClose);
        titleDividerLineView = (View) findView(R.id.titleDividerLineView);
        flContent = (FrameLayout) findView(R.id.flContent);
        llBottom = (LinearLayout) findView(R.id.llBottom);
        btnLeft = (CustomButton) findView(R.id.btnLeft);
        btnRight = (CustomButton) findView(R.id.btnRight);

        tvTitle.setText(builder.getTitle());

        // Sizing runs before the content is added, but it only changes llRoot's layout params, so
        // the order of these three calls does not matter for the result.
        initDialogHeight();


        initChildContentView();
        initBottomBtnUI();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCloseIcon();
            }
        });
    }

    @Override
    protected void initParam() {

    }

    /**
     * A value of -1 (or any value of zero or less) means no fallback layout. A subclass overrides
     * this to supply content when the builder gives neither a view nor a layout id.
     */
    public int onContentLayoutId() {
        return -1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * If both values are positive, the ratio wins because it is assigned second. For example, a
     * ratio of 0.5 on a 2000 px tall screen gives a height of 1000 px. The cast requires llRoot's
     * layout params to be FrameLayout params, otherwise a ClassCastException is thrown.
     */
    private void initDialogHeight() {
        FrameLayout.LayoutParams frameParmas = (FrameLayout.LayoutParams) llRoot.getLayoutParams();
        if (frameParmas == null) {
            frameParmas = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        boolean needResetHeight =  false;
        if (builder.getDialogHeight() > 0) {
            frameParmas.height = builder.getDialogHeight();
            needResetHeight = true;
        }
        if (builder.getDialogHeightRadio() > 0) {
            frameParmas.height = (int) (builder.getDialogHeightRadio() * ScreenUtils.getScreenHeight());
            needResetHeight = true;
        }

        // Params are written back only when a height was chosen, so the layout's own sizing stays
        // in place otherwise.
        if (needResetHeight) {
            llRoot.setLayoutParams(frameParmas);
        }
    }

    /**
     * Content is picked in this order: the builder's view, then the builder's layout id, then
     * onContentLayoutId. Ids of zero or less are skipped. The area is cleared first, so calling
     * this again does not stack content.
     */
    private void initChildContentView() {
        flContent.removeAllViews();
        View childView = builder.getContentView();
        if (childView != null) {
            flContent.addView(childView);
            return;
        } else {
            int layoutId = builder.getContentLayoutId();
            if (layoutId <= 0) {
                layoutId = onContentLayoutId();
            }
            if (layoutId > 0) {
                // Passing flContent as the root attaches the inflated layout directly into it.
                inflater.inflate(layoutId, flContent);
            }
        }
    }

    /**
     * In one-button mode the left button is only hidden. It still gets its text and listener.
     */
    private void initBottomBtnUI() {
        if (builder.isOneBtn()) {
            btnLeft.setVisibility(View.GONE);
        }


        btnLeft.setText(builder.getLeftBtnContent());
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A builder listener replaces the default dismissal entirely. The listener
                // receives this fragment, so it has to dismiss the dialog itself if that is
                // wanted.
                if (builder.getLeftBtnClickListener() != null) {
                    builder.getLeftBtnClickListener().OnBtnClick(TDPanelDialogFragment.this, v);
                } else {
                    onClickBottomLeftBtn();
                }
            }
        });

        btnRight.setText(builder.getRightBtnContent());
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.getRightBtnClickListener() != null) {
                    builder.getRightBtnClickListener().OnBtnClick(TDPanelDialogFragment.this, v);
                } else {
                    onClickBottomRightBtn();
                }
            }
        });
    }

    public void onClickBottomLeftBtn() {
        safeDismiss();
    }

    public void onClickBottomRightBtn() {
        safeDismiss();
    }
    public void onClickCloseIcon() {
        safeDismiss();
    }

    /**
     * This and hideBtnLayout dereference view fields, so they work only after initView has run.
     */
    public void hideTopDividerLine() {
        titleDividerLineView.setVisibility(View.GONE);
    }

    public void hideBtnLayout() {
        llBottom.setVisibility(View.GONE);
    }

    protected void hookInitView() {

    }
}
