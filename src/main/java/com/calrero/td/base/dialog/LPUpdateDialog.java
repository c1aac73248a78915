/*
 * Shows an update prompt with a title, a subtitle, scrollable release notes, a confirm button and
 * an optional close icon, with all texts coming from the Builder. initView binds the views and
 * routes both clicks to onClick, initParam fills in only the non-empty texts, and onStart caps the
 * window width. The confirm button calls the builder's listener, if one is set, and then always
 * dismisses.
 */
package com.calrero.td.base.dialog;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.td.base.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.button.CustomButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LPUpdateDialog extends BaseDialogFragment<LPUpdateDialog.Builder> implements View.OnClickListener {

    protected TextView titleText;
    protected TextView subtitleText;
    protected TextView tvContext;
    protected CustomButton btnEnter;
    protected ImageView closeBtn;

    public static class Builder extends LPBaseDialogBuilder<Builder> {
        private CharSequence titleChar;
        private CharSequence subtitleChar;
        private CharSequence btnEnterChar;
        private CharSequence content;
        private BaseDialogBuilder.OnBaseDialogBtnClickListener enterBtnClickListener;
        /**
         * When false, initParam hides the close icon.
         */
        private boolean canClose = true;

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            // Default confirm text, meaning "one-click upgrade"; an empty btnEnterChar keeps the
            // layout's own text.
            this.btnEnterChar = "一键升级";
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new LPUpdateDialog();
        }

    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setWindowAnimation(-1);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.base_update_dialog;
    }

    @Override
    protected void initView() {
        titleText = (TextView) findView(R.id.update_title);
        subtitleText = (TextView) findView(R.id.update_subtitle);

        closeBtn = (ImageView) findView(R.id.img_close);
        tvContext = (TextView) findView(R.id.update_info);
        // Long notes are capped at 200dp high and scroll inside the view through
        // ScrollingMovementMethod instead of growing the dialog.
        tvContext.setMaxLines(100);
        tvContext.setMaxHeight(SizeUtils.dp2px(200));
        tvContext.setMovementMethod(ScrollingMovementMethod.getInstance());
        btnEnter = (CustomButton) findView(R.id.btn_enter);

        closeBtn.setOnClickListener(this);
        btnEnter.setOnClickListener(this);
    }

    @Override
    protected void initParam() {
        // Each text is applied only when it is non-empty; otherwise the layout's own text remains.
        if (!TextUtils.isEmpty(builder.content))
            tvContext.setText(builder.content);
        if (!TextUtils.isEmpty(builder.btnEnterChar))
            btnEnter.setText(builder.btnEnterChar);
        if (!TextUtils.isEmpty(builder.titleChar))
            titleText.setText(builder.titleChar);
        if (!TextUtils.isEmpty(builder.subtitleChar))
            subtitleText.setText(builder.subtitleChar);
        closeBtn.setVisibility(builder.canClose ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wmLayoutParams = window.getAttributes();//获取属性
        // The width is capped at 295dp but never enlarged; a MATCH_PARENT width of -1 is below the
        // cap and so stays as it is.
        wmLayoutParams.width = wmLayoutParams.width > dp2px(295) ? dp2px(295) : wmLayoutParams.width;
        window.setAttributes(wmLayoutParams);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // The close icon only dismisses. The confirm button dismisses after its listener returns,
        // whether or not a listener is set.
        if (R.id.img_close == v.getId()) {
            safeDismiss();
        } else if (R.id.btn_enter == v.getId()) {
            if (builder.enterBtnClickListener != null) {
                builder.enterBtnClickListener.OnBtnClick(this, v);
            }
            safeDismiss();

        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
