/*
 * Shows a dialog with a title, a subtitle, one single-line input box and a left/right button bar,
 * all configured from its Builder. initView binds the views and wires the buttons, and initParam
 * then applies the builder's text, button mode, initial input and validation rule, so initView
 * must run first. A right-button tap never acts directly: the input is checked through
 * ValidatorManager under the builder's validator key, and only a successful result reaches the
 * listener or the default dismissal. onStart makes the window focusable and shows the keyboard.
 */
package com.calrero.base.widget.dialog.type;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.base.widget.inputbox.SingleLineInputBox;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.widget.LeftRightBtnLayout;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

/**
 * 带有单行输入框的对话框
 */
public class TDSingleInputDialog extends BaseDialogFragment<TDSingleInputDialog.Builder> {
    private TextView tvTitle;
    private TextView tvSubTitle;
    private SingleLineInputBox inputBox;
    private LeftRightBtnLayout lefRightBtnLayout;

    /**
     * subTitle and isOneBtn have no setters here, so they keep their field defaults unless set
     * elsewhere in the class. The button labels are filled in by initDefaultConfig.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {
        private CharSequence title;
        private CharSequence subTitle;
        private CharSequence bottomLeftContent;
        private CharSequence bottomRightContent;
        private boolean isOneBtn = false;
        private DialogLeftRightBtnClickListenerAdapter<TDSingleInputDialog> clickListener;
        private CharSequence input;
        private String validatorKey;

        public TDSingleInputDialog.Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public TDSingleInputDialog.Builder setBottomLeftContent(CharSequence bottomLeftContent) {
            this.bottomLeftContent = bottomLeftContent;
            return this;
        }

        public TDSingleInputDialog.Builder setBottomRightContent(CharSequence bottomRightContent) {
            this.bottomRightContent = bottomRightContent;
            return this;
        }

        public TDSingleInputDialog.Builder setClickListener(DialogLeftRightBtnClickListenerAdapter<TDSingleInputDialog> clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setInput(CharSequence input) {
            this.input = input;
            return this;
        }

        public Builder setValidatorKey(String validatorKey) {
            this.validatorKey = validatorKey;
            return this;
        }

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            bottomLeftContent = "取消";
            bottomRightContent = "确定";
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new TDSingleInputDialog();
        }
    }

    public TDSingleInputDialog() {
        super();
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_dialog_style_with_edit_text;
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findView(R.id.tvTitle);
        tvSubTitle = (TextView) findView(R.id.tvSubTitle);
        inputBox = (SingleLineInputBox) findView(R.id.inputBox);
        initLeftRightBtnView();
    }

    private void initLeftRightBtnView() {
        lefRightBtnLayout = (LeftRightBtnLayout) findView(R.id.lefRightBtnLayout);
        // The left button uses the builder listener if one is set, otherwise it dismisses. The
        // right button always goes through validation, whether or not a listener is set.
        lefRightBtnLayout.setOnLeftRightBtnClickListener(new LeftRightBtnLayout.OnLeftRightBtnClickListener() {
            @Override
            public void onLeftBtnClick(View view) {
                if (builder.clickListener != null) {
                    builder.clickListener.onLeftBtnClick(TDSingleInputDialog.this, view);
                } else {
                    onBottomLeftBtnClick();
                }
            }

            @Override
            public void onRightBtnClick(View view) {
                validate();
            }
        });
    }

    @Override
    protected void initParam() {
        // Empty text hides the title and subtitle views rather than showing blanks.
        setTitle(builder.title);
        setSubTitle(builder.subTitle);
        setIsOneButton(builder.isOneBtn);
        setRightBtnContent(builder.bottomRightContent);
        // The left label is applied only in two-button mode, because that button is not used in
        // one-button mode.
        if (builder.isOneBtn == false) {
            setLeftBtnContent(builder.bottomLeftContent);
        }

        // The numbers are passed as they are. Any unit conversion happens inside
        // SingleLineInputBox.
        inputBox.setDividerLineMarginTop(8);
        inputBox.setInputTextSize(16);

        // A null or empty initial input leaves the box's current content untouched.
        if (!TextUtils.isEmpty(builder.input)) {
            inputBox.setContent(builder.input);
        }
        // This uses builder.validatorKey, which is null if setValidatorKey was never called.
        getValidatorRule();
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setWindowAnimation(-1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the window take focus and
        // interact with the input method. The always-visible soft input mode then opens the
        // keyboard when the window gains focus.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // inputBox is used without a null check, so the views must have been bound before onStart.
        inputBox.autoShowKeyBoard();
    }

    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    public void setSubTitle(CharSequence subTitle) {
        if (TextUtils.isEmpty(subTitle)) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(subTitle);
        }
    }

    public void setLeftBtnContent(CharSequence leftBtnContent) {
        lefRightBtnLayout.setLeftBtnContent(leftBtnContent);
    }

    public void setRightBtnContent(CharSequence rightBtnContent) {
        lefRightBtnLayout.setRightBtnContent(rightBtnContent);
    }

    /**
     * Margins are reset on every call, so switching the mode later also updates the spacing.
     */
    public void setIsOneButton(boolean isOneButton) {
        lefRightBtnLayout.setIsOneButton(isOneButton);

        resetRightBtnHorizontalMargin(isOneButton);

    }


    /**
     * With one button, the right button gets 30 dp on each side. With two buttons, both buttons
     * get 24 dp on each side. dp2px converts these values to pixels.
     */
    private void resetRightBtnHorizontalMargin(boolean isOne) {
        if (isOne) {
            lefRightBtnLayout.setRightBtnLeftMargin(dp2px(30));
            lefRightBtnLayout.setRightBtnRightMargin(dp2px(30));
        } else {
            lefRightBtnLayout.setRightBtnLeftMargin(dp2px(24));
            lefRightBtnLayout.setRightBtnRightMargin(dp2px(24));

            lefRightBtnLayout.setLeftBtnLeftMargin(dp2px(24));
            lefRightBtnLayout.setLeftBtnRightMargin(dp2px(24));
        }
    }


    /**
     * Returns the box's Editable, so reading it after the user types gives the current text.
     */
    public Editable getInput() {
        return inputBox.getInput();
    }

    private void getValidatorRule() {
        // A null rule leaves the hint and length limit unchanged. The maximum length is applied
        // only when the rule includes a validation part, while the hint is applied from any rule
        // that is not null.
        ValidatorManager.getInstance().getValidationRule(builder.validatorKey, new ICommonCallback<ValidationRuleBean>() {
            @Override
            public void onCommonCallback(ValidationRuleBean validationRuleBean) {
                if (validationRuleBean != null) {
                    inputBox.setHint(validationRuleBean.getPlaceholder());
                    if (validationRuleBean.getValidation() != null) {
                        inputBox.setInputMaxLength(validationRuleBean.getValidation().getMaxLengthValue());
                    }
                }
            }
        });
    }

    private void validate() {
        // The text checked is what BaseUtils.getInputValidContent extracts from the edit text, not
        // the raw Editable.
        ValidatorManager.getInstance().singleValidate(BaseUtils.getInputValidContent(inputBox.getEditText()),
                builder.validatorKey, new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean result) {
                // A null or failed result does nothing here, so the dialog stays open for the user
                // to correct the input.
                if (result != null && result.isSuccess()) {
                    if (builder.clickListener != null) {
                        // The listener receives the input box itself, not its text, and must
                        // dismiss the dialog itself if that is wanted.
                        builder.clickListener.onRightBtnClick(TDSingleInputDialog.this, inputBox);
                    } else {
                        onBottomRightBtnClick();
                    }
                }
            }
        });
    }

    private void onBottomLeftBtnClick() {
        safeDismiss();
    }

    private void onBottomRightBtnClick() {
        safeDismiss();
    }


}
