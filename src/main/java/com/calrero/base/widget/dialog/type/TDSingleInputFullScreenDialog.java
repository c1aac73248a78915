/*
 * Shows a full-screen single-line input dialog whose title bar has a right button that validates
 * the text and a left button that, like the back key, defers to an optional back listener. The
 * Builder collects the title, labels, initial text, input type, validator key, listeners and an
 * optional content-view factory, and the fragment reads them through the inherited builder field.
 * initView finds the views, hooks keyboard changes, asks for the keyboard and adds custom content.
 * initParam then wires the buttons, prefills the text and fetches the validation rule. onStart
 * sizes and dims the window, and both dismiss paths hide the keyboard first.
 */
package com.calrero.base.widget.dialog.type;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrero.base.R;
import com.calrero.base.interfaces.OnCreateViewListener;
import com.calrero.base.interfaces.OnSoftKeyBoardPopListener;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.utils.SoftKeyboardUtils;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.base.widget.inputbox.SingleLineInputBox;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.popup.util.RomUtil;
import com.calrero.widget.titlebar.TDTitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * B is the concrete builder type, so a subclass such as the suggest dialog can pass its own
 * builder and read its extra settings through the same builder field.
 */
public class TDSingleInputFullScreenDialog<B extends TDSingleInputFullScreenDialog.Builder>
        extends BaseDialogFragment<B> implements DialogInterface.OnKeyListener {

    protected TDTitleBar titleBar;
    protected SingleLineInputBox singleInputBox;
    protected FrameLayout flContent;
    /**
     * Root layout whose bottom padding tracks the keyboard height, so the content is pushed above
     * the keyboard.
     */
    protected LinearLayout llRoot;

    /**
     * Called only after the right button's validation succeeds; when it is set, the dialog stays
     * open unless the listener closes it.
     */
    public interface OnTopRightClickListener {
        void onTopRightClick(TDSingleInputFullScreenDialog fragment, EditText editText);
    }

    /**
     * Replaces the default dismiss on the left title button and also consumes the back-key press,
     * so the listener decides whether to close.
     */
    public interface OnBackListener {
        void onBack(TDSingleInputFullScreenDialog fragment, EditText editText);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_dialog_single_line_full_screen;
    }

    @Override
    protected void initView() {
        llRoot = (LinearLayout) findView(R.id.llRoot);
        // Pads the root by the reported keyboard height, for example 0 when the keyboard is hidden
        // and 800 when an 800 px keyboard is shown; it reports itself removable once isDismiss is
        // true.
        SoftKeyboardUtils.registerKeyBoardPopListener(hostActivity.getWindow(), new OnSoftKeyBoardPopListener() {
            @Override
            public void onSoftKeyBoardPop(int keyboardHeight) {
                // A height of 0 means the root has not been laid out yet, and padding is skipped
                // until it has been.
                if (llRoot.getHeight() > 0) {
                    llRoot.setPadding(0, 0, 0, keyboardHeight);
                }
                // A positive height means the keyboard is showing, so focus is put back on the
                // input.
                if (keyboardHeight > 0) {
                    SoftKeyboardUtils.requestEditTextFocus(singleInputBox.getEditText());
                }
            }

            @Override
            public boolean canRemoveListener() {
                return isDismiss;
            }
        });
        titleBar = (TDTitleBar) findView(R.id.titleBar);
        singleInputBox = (SingleLineInputBox) findView(R.id.singleInputBox);
        flContent = (FrameLayout) findView(R.id.flContent);
        // Posted 300 ms later, while requestFocus below runs at once, so the field already has
        // focus when the keyboard is asked for; it is skipped if BaseUtils.isActivitySafe rejects
        // the host by then.
        singleInputBox.getEditText().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BaseUtils.isActivitySafe(hostActivity)) {
                    BaseUtils.showSoftInputKeyBoard(hostActivity, singleInputBox.getEditText());
                }
            }
        }, 300);
        singleInputBox.getEditText().requestFocus();

        // Runs after flContent has been found above, because the custom view is added into it.
        initCustomContentView();
    }

    /**
     * Asks the builder's factory for a view to place in flContent; a null result adds nothing, and
     * so does flContent itself, which a factory returns when it inflated straight into the parent.
     */
    private void initCustomContentView() {
        if (builder.getCustomViewListener() == null) {
            return;
        }
        final View customContentView = builder.getCustomViewListener().onCreateContentView(inflater, flContent);
        if (customContentView != null && customContentView != flContent) {
            flContent.addView(customContentView);
        }
    }

    /**
     * Lookups are limited to flContent, so only views from the custom content are searched.
     */
    protected <T extends View> T findContentView(int id) {
        return flContent.findViewById(id);
    }

    @Override
    protected void initParam() {
        titleBar.setMiddleText(builder.getTitle());
        titleBar.setRightText(builder.getTopRightContent());
        // The right button only starts validation; closing the dialog or calling the listener
        // happens later, in validate's callback.
        titleBar.getRightRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                validate();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Calls the back listener when one is set and otherwise closes the dialog.
        titleBar.getLeftRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if (builder.getBackListener() != null) {
                    builder.getBackListener().onBack(TDSingleInputFullScreenDialog.this, singleInputBox.getEditText());
                } else {
                    safeDismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        singleInputBox.setInputType(builder.getInputType());
        // Prefilled text moves the cursor to its end, so input "abc" gives selection 3; a null or
        // empty input leaves the box as it is.
        if (!TextUtils.isEmpty(builder.getInput())) {
            singleInputBox.setContent(builder.getInput());
            singleInputBox.setSelection(builder.getInput().length());
        }

        // The hint and maximum length arrive later, through the validator callback.
        getValidatorRule();
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return new BaseDialogConfig()
                .setLocation(4)
                .setWindowAnimation(R.style.right_in_right_out);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window may each be null here, so both are checked before the key
        // listener, the size or the dim is applied.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(this);
            if (getDialog().getWindow() != null) {
                reSizeRootViewHeight();
                // The window gets a 0.5 dim behind it unless RomUtil reports MIUI, where the
                // attributes are left unchanged.
                if (!RomUtil.isMiui()) {
                    WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
                    layoutParams.dimAmount = 0.5f;
                    getDialog().getWindow().setAttributes(layoutParams);
                }
            }
        }
    }

    /**
     * Raises the window height to the screen height minus the status bar and never lowers a larger
     * one. With a 2340 px screen and an 80 px status bar the target is 2260; MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2) are both below it, so either becomes a fixed 2260.
     */
    private void reSizeRootViewHeight() {
        int screenHeight = ScreenUtils.getScreenHeight();
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            int height = layoutParams.height;
            if (height < screenHeight - statusBarHeight) {
                layoutParams.height = screenHeight - statusBarHeight;
                getDialog().getWindow().setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The keyboard is hidden before the fragment is torn down, while the edit text is still
        // attached.
        BaseUtils.hideSoftInputKeyBoard(hostActivity, singleInputBox.getEditText());
        super.dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // The plain dismiss path hides the keyboard in the same way.
        BaseUtils.hideSoftInputKeyBoard(hostActivity, singleInputBox.getEditText());
        super.dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean isDoAction = false;
        if (KeyEvent.KEYCODE_BACK == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (builder.getBackListener() != null) {
                builder.getBackListener().onBack(this, singleInputBox.getEditText());
                isDoAction = true;
            }
        }
        return isDoAction;
    }

    /**
     * Looks up the rule for the builder's validator key. A null rule leaves the hint and length
     * unchanged, and a rule with no validation data sets only the hint.
     */
    private void getValidatorRule() {
        ValidatorManager.getInstance().getValidationRule(builder.getValidatorKey(), new ICommonCallback<ValidationRuleBean>() {
            @Override
            public void onCommonCallback(ValidationRuleBean rule) {
                if (rule == null) {
                    return;
                }

                singleInputBox.setHint(rule.getPlaceholder());
                if (rule.getValidation() != null) {
                    singleInputBox.setInputMaxLength(rule.getValidation().getMaxLengthValue());
                }
            }
        });
    }

    /**
     * Checks the text from BaseUtils.getInputValidContent against the builder's key. A null or
     * failed result keeps the dialog open and calls nothing; a success goes to the right-click
     * listener, or dismisses when there is none.
     */
    private void validate() {
        ValidatorManager.getInstance().singleValidate(BaseUtils.getInputValidContent(singleInputBox.getEditText()),
                builder.getValidatorKey(), new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean bean) {
                if (bean == null || !bean.isSuccess()) {
                    return;
                }

                if (builder.getTopRightClickListener() != null) {
                    builder.getTopRightClickListener().onTopRightClick(TDSingleInputFullScreenDialog.this, singleInputBox.getEditText());
                } else {
                    safeDismiss();
                }
            }
        });
    }

    /**
     * Self-typed builder: each setter returns this cast to B, so a subclass builder keeps its own
     * type through a chain of calls.
     */
    public static class Builder<B extends Builder> extends BaseDialogBuilder<B> {
        private CharSequence title;
        private CharSequence topRightContent;
        private CharSequence input;
        private int inputType;

        private OnTopRightClickListener topRightClickListener;
        private OnBackListener onBackListener;
        private OnCreateViewListener customViewListener;
        private String validatorKey;

        public B setTitle(CharSequence title) {
            this.title = title;
            return (B) Builder.this;
        }

        public B setTopRightContent(CharSequence rightContent) {
            this.topRightContent = rightContent;
            return (B) Builder.this;
        }

        public B setInput(CharSequence input) {
            this.input = input;
            return (B) Builder.this;
        }

        public B setInputType(int inputType) {
            this.inputType = inputType;
            return (B) Builder.this;
        }

        public B setValidatorKey(String validatorKey) {
            this.validatorKey = validatorKey;
            return (B) Builder.this;
        }

        public B setTopRightClickListener(OnTopRightClickListener topRightClickListener) {
            this.topRightClickListener = topRightClickListener;
            return (B) Builder.this;
        }

        public B setCustomViewListener(OnCreateViewListener customViewListener) {
            this.customViewListener = customViewListener;
            return (B) Builder.this;
        }

        public B setBackListener(OnBackListener onBackListener) {
            this.onBackListener = onBackListener;
            return (B) Builder.this;
        }

        /**
         * Supplies the input type and the right-button label used when the caller sets neither;
         * the setters replace them.
         */
        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            inputType = 1;
            topRightContent = "确定";
        }

        public CharSequence getTitle() {
            return title;
        }

        public CharSequence getTopRightContent() {
            return topRightContent;
        }

        public CharSequence getInput() {
            return input;
        }

        public int getInputType() {
            return inputType;
        }

        public String getValidatorKey() {
            return validatorKey;
        }

        public OnTopRightClickListener getTopRightClickListener() {
            return topRightClickListener;
        }

        public OnBackListener getBackListener() {
            return onBackListener;
        }

        public OnCreateViewListener getCustomViewListener() {
            return customViewListener;
        }

        /**
         * Returns a new fragment of this dialog type; TDSuggestBuilder overrides it to return the
         * suggest fragment.
         */
        @Override
        protected BaseDialogFragment createDialog() {
            return new TDSingleInputFullScreenDialog<>();
        }
    }

}
