/*
 * Shows a prompt with an image, a content text, a confirm button and a close icon. The Builder
 * holds the content, the button text, the image resource and the confirm listener, and the
 * fragment reads them after its views are bound. initView must run before initParam, because
 * initParam writes into the views found there. Close only dismisses; confirm runs the builder's
 * listener or the overridable default, then dismisses.
 */
package com.calrero.base.widget.dialog.type;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.calrero.widget.button.CustomButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 对话框样式 弹窗（右上角带关闭按钮）
 */
public class LPDialogStyleG extends LPBaseDialogFragment<LPDialogStyleG.Builder> implements View.OnClickListener {
    protected ImageView img;
    protected ImageView btnClose;
    protected TextView tvContext;
    protected CustomButton btnEnter;


    @Override
    protected int onLayoutId() {
        // The layout must contain img, img_close, tv_content and btn_enter, the ids that initView
        // looks up.
        return R.layout.layout_lp_base_dialog_style_g;
    }

    @Override
    protected void initView() {
        super.initView();
        this.img = findView(R.id.img);
        this.btnClose = findView(R.id.img_close);
        this.tvContext = findView(R.id.tv_content);
        this.btnEnter = findView(R.id.btn_enter);
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setWindowAnimation(-1);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Null or empty content keeps whatever text the layout defines; the same holds for the
        // button text and for an image id of zero.
        if (!TextUtils.isEmpty(builder.content)) {
            tvContext.setText(builder.content);
        }
        if (!TextUtils.isEmpty(builder.btnEnterChar)) {
            btnEnter.setText(builder.btnEnterChar);
        }
        if (builder.imgRID != 0) {
            img.setImageResource(builder.imgRID);
        }
        btnEnter.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // Ids are compared so that one listener serves both buttons; clicks on any other view fall
        // through with no action.
        if (R.id.img_close == v.getId()) {
            safeDismiss();
        } else if (R.id.btn_enter == v.getId()) {
            if (builder.enterBtnClickListener != null) {
                builder.enterBtnClickListener.OnBtnClick(this, v);
            } else {
                enterBtnClickListener(this, v);
            }
            // Dismissal here runs even when a custom listener was given, so a listener cannot keep
            // the dialog open.
            safeDismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Default confirm action when the builder has no listener; subclasses may override it, and
     * onClick still dismisses afterwards.
     */
    protected void enterBtnClickListener(DialogFragment dialog, View confirmBtn) {
        safeDismiss();
    }

    public static class Builder extends LPBaseDialogBuilder<Builder> {
        private CharSequence content;
        private CharSequence btnEnterChar;
        private BaseDialogBuilder.OnBaseDialogBtnClickListener enterBtnClickListener;
        private int imgRID;

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            // The button text starts as "确定" unless it is replaced after initDefaultConfig.
            this.btnEnterChar = "确定";
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new LPDialogStyleG();
        }
    }
}
