/*
 * Shows a version-upgrade dialog whose texts, close-button visibility and confirm action come from
 * the nested Builder. initView finds the views and wires clicks, and initParam then copies
 * non-empty builder values over the layout text, so it depends on the views initView found;
 * onStart caps the window width. Close only dismisses, while confirm first calls the builder's
 * listener, if one is set, and then dismisses.
 */
package com.calrero.td.base.versionupdate;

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

/**
 * 版本升级弹框
 */
public class VersionUpdateDialogFragment extends BaseDialogFragment<VersionUpdateDialogFragment.Builder> implements View.OnClickListener {
    protected CustomButton btnEnter;
    protected ImageView closeBtn;
    protected TextView titleText;
    protected TextView subtitleText;
    protected TextView tvContext;

    @Override
    protected int onLayoutId() {
        return R.layout.base_update_dialog;
    }

    @Override
    protected void initView() {
        titleText = findView(R.id.update_title);
        subtitleText = findView(R.id.update_subtitle);
        closeBtn = findView(R.id.img_close);
        tvContext = findView(R.id.update_info);
        // Up to 100 lines, at most 200dp tall and scrollable, so a long change log scrolls inside
        // the dialog instead of stretching it.
        tvContext.setMaxLines(100);
        tvContext.setMaxHeight(SizeUtils.dp2px(200));
        tvContext.setMovementMethod(ScrollingMovementMethod.getInstance());
        btnEnter = findView(R.id.btn_enter);
        closeBtn.setOnClickListener(this);
        btnEnter.setOnClickListener(this);
    }

    @Override
    protected void initParam() {
        // Null or empty values keep the layout's own text; content has no default, but the button
        // label gets one in initDefaultConfig.
        if (!TextUtils.isEmpty(builder.content)) {
            tvContext.setText(builder.content);
        }
        if(!TextUtils.isEmpty(builder.btnEnterChar)) {
            btnEnter.setText(builder.btnEnterChar);
        }
        if(!TextUtils.isEmpty(builder.titleChar)){
            titleText.setText(builder.titleChar);
        }
        if(!TextUtils.isEmpty(builder.subtitleChar)){
            subtitleText.setText(builder.subtitleChar);
        }
        // GONE rather than INVISIBLE, so a dialog that cannot be closed leaves no empty space for
        // the button.
        closeBtn.setVisibility(builder.canClose ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart so the base class's window settings are applied before the
        // width cap.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Width only shrinks: at density 3, 295dp is 885px, so a 1080px width becomes 885 and a
        // smaller one is kept. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are below the cap and pass
        // unchanged.
        if (windowParams.width > dp2px(295)) {//限制弹窗的最大宽度
            windowParams.width = dp2px(295);
        }
        window.setAttributes(windowParams);
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setWindowAnimation(-1);
    }

    @Override
    public void onClick(View v) {
        if (R.id.img_close == v.getId()) {
            safeDismiss();
        } else if (R.id.btn_enter == v.getId()){
            // The listener runs before dismissal, so it still receives the showing dialog; with no
            // listener the button only dismisses.
            if (builder.enterBtnClickListener != null) {
                builder.enterBtnClickListener.OnBtnClick(VersionUpdateDialogFragment.this, v);
            }
            safeDismiss();
        }
    }

    /**
     * 请用这个builder来构建对话框
     */
    public static class Builder extends LPBaseDialogBuilder<Builder> {
        /**
         * Null unless set, in which case the confirm button only dismisses the dialog.
         */
        private BaseDialogBuilder.OnBaseDialogBtnClickListener enterBtnClickListener;

        private CharSequence content;
        private CharSequence btnEnterChar;
        private CharSequence titleChar;
        private CharSequence subtitleChar;
        /**
         * True by default, which shows the close button until setCanClose(false) hides it.
         */
        private boolean canClose = true;

        public Builder() {
        }

        public Builder setEnterBtnClickListener(BaseDialogBuilder.OnBaseDialogBtnClickListener enterBtnClickListener) {
            this.enterBtnClickListener = enterBtnClickListener;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setBtnEnterChar(CharSequence btnEnterChar) {
            this.btnEnterChar = btnEnterChar;
            return this;
        }

        public Builder setTitleChar(CharSequence titleChar) {
            this.titleChar = titleChar;
            return this;
        }

        public Builder setSubtitleChar(CharSequence subtitleChar) {
            this.subtitleChar = subtitleChar;
            return this;
        }

        /**
         * The boxed Boolean is unboxed on assignment, so passing null throws NullPointerException.
         */
        public Builder setCanClose(Boolean closable) {
            canClose = closable;
            return this;
        }

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            // Default confirm label meaning one-tap upgrade; initParam shows it unless it is
            // replaced with a non-empty value.
            btnEnterChar = "一键升级";
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new VersionUpdateDialogFragment();
        }

    }

}
