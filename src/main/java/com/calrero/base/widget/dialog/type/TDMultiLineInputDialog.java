/*
 * Presents a full-height text entry dialog that slides in from the right. Its title bar's right
 * action validates the input, and its left action or the back key runs a back callback. The
 * builder's validatorKey drives two asynchronous ValidatorManager lookups: getValidationRule
 * supplies the hint and maximum length before the text watcher is attached, and validate checks
 * the text before the top-right callback or dismissal. A keyboard listener pads the root by the
 * keyboard height, both dismiss paths hide the soft keyboard first, and inputMaxLength is shared
 * between the rule callback and the counter updates.
 */
package com.calrero.base.widget.dialog.type;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.calrero.base.R;
import com.calrero.base.interfaces.OnCreateViewListener;
import com.calrero.base.interfaces.OnSoftKeyBoardPopListener;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.utils.SoftKeyboardUtils;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.calrero.widget.popup.util.RomUtil;
import com.calrero.widget.titlebar.TDTitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 多行输入对话框
 */
public class TDMultiLineInputDialog extends LPBaseDialogFragment<TDMultiLineInputDialog.Builder> implements DialogInterface.OnKeyListener {

    public static class Builder extends LPBaseDialogBuilder<Builder> {
        /**
         * 标题
         */
        private CharSequence title;

        /**
         * 顶部右上方文案
         */
        private CharSequence topRightContent;
        /**
         * 输入框默认内容
         */
        private CharSequence input;
        /**
         * 自定义顶部view
         */
        private OnCreateViewListener customTopViewListener;
        /**
         * 自定义底部view
         */
        private OnCreateViewListener customBottomViewListener;

        /**
         * 顶部右方文案点击回调
         */
        private OnTopRightClickListener topRightClickListener;
        /**
         * 返回事件回调 （点击标题条左侧视图 && 物理返回键）
         */
        private OnBackListener onBackListener;
        /**
         * 输入项唯一标识key
         */
        private String validatorKey;

        public Builder setTitle(CharSequence mTitle) {
            this.title = mTitle;
            return this;
        }


        public Builder setTopRightContent(CharSequence topRightContent) {
            this.topRightContent = topRightContent;
            return this;
        }

        public Builder setInput(CharSequence input) {
            this.input = input;
            return this;
        }

        public Builder setTopRightClickListener(OnTopRightClickListener topRightClickListener) {
            this.topRightClickListener = topRightClickListener;
            return this;
        }

        public Builder setOnBackListener(OnBackListener onBackListener) {
            this.onBackListener = onBackListener;
            return this;
        }

        public Builder setValidatorKey(String validatorKey) {
            this.validatorKey = validatorKey;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new TDMultiLineInputDialog();
        }
    }

    protected LinearLayout llRoot;

    protected TDTitleBar titleBar;

    protected FrameLayout flTopContent;

    protected EditText editText;

    protected FrameLayout flBottomContent;

    protected TextView tvCount;

    protected LinearLayout llBottom;

    private View gapView;

    /**
     * 输入限制最大长度
     */
    protected int inputMaxLength;

    @Override
    @LayoutRes
    protected int onLayoutId() {
        return R.layout.basemodule_dialog_multi_line_input;
    }

    @Override
    protected void initView() {
        llRoot = (LinearLayout) findView(R.id.llRoot);
        // Registered against the host activity. canRemoveListener reports isDismiss, so the
        // utility can drop the listener once this dialog is dismissed.
        SoftKeyboardUtils.registerKeyBoardPopListener(hostActivity, new OnSoftKeyBoardPopListener() {
            @Override
            public boolean canRemoveListener() {
                return isDismiss;
            }

            @Override
            public void onSoftKeyBoardPop(int keyboardHeight) {
                // Padding is applied only once the root has been laid out. Bottom padding equal to
                // the keyboard height keeps the input and bottom bar above the keyboard, and a
                // height of zero removes it again.
                if (llRoot.getHeight() > 0) {
                    llRoot.setPadding(0, 0, 0, keyboardHeight);
                }
                if (keyboardHeight > 0) {
                    // Refocuses the editor whenever a keyboard is shown, so typing goes to this
                    // field.
                    SoftKeyboardUtils.requestEditTextFocus(editText);
                }
            }
        });
        titleBar = (TDTitleBar) findView(R.id.titleBar);
        flTopContent = (FrameLayout) findView(R.id.flTopContent);
        editText = (EditText) findView(R.id.editText);
        flBottomContent = (FrameLayout) findView(R.id.flBottomContent);
        tvCount = (TextView) findView(R.id.tvCount);
        llBottom = (LinearLayout) findView(R.id.llBottom);
        gapView = findView(R.id.gapView);
        // 打开dialog时自动弹起软键盘；
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseUtils.showSoftInputKeyBoard(hostActivity, editText);
            }
        }, 300);
        // Focus is requested right away, while the keyboard is shown 300 ms later by the posted
        // runnable, after this method has returned.
        editText.requestFocus();
    }

    @Override
    protected void initParam() {
        titleBar.setMiddleText(builder.title);
        titleBar.setRightText(builder.topRightContent);
        // The right action never dismisses directly; it starts validate, and the validation
        // callback decides what happens.
        titleBar.getRightRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                validate();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleBar.getLeftRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // When set, the back listener takes over completely, including whether to dismiss;
                // the physical back key follows the same rule in onKey.
                if (builder.onBackListener != null) {
                    builder.onBackListener.onBack(TDMultiLineInputDialog.this, editText);
                } else {
                    safeDismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A listener may return its container itself or null, in which case nothing is added.
        // Custom views are attached before getValidatorRule, so its child-count check sees a
        // custom bottom view.
        if (null != builder.customTopViewListener) {
            final View topView = builder.customTopViewListener.onCreateContentView(inflater, flTopContent);
            if (topView != null && topView != flTopContent) {
                flTopContent.addView(topView);
            }
        }
        if (null != builder.customBottomViewListener) {
            final View bottomView = builder.customBottomViewListener.onCreateContentView(inflater, flBottomContent);
            if (bottomView != null && bottomView != flBottomContent) {
                flBottomContent.addView(bottomView);
            }
        }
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
        if (null == getDialog()) {
            return;
        }
        // Returning early when there is no dialog skips both the key listener and the resize.
        getDialog().setOnKeyListener(this);

        reSizeRootViewHeight();
        if (getDialog().getWindow() != null && !RomUtil.isMiui()) {
            // 调节灰色背景透明度[0-1]
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            attributes.dimAmount = 0.5f;
            getDialog().getWindow().setAttributes(attributes);
        }
    }

    /**
     * 窗口高度不足时设置为屏幕高度减去状态栏高度
     */
    private void reSizeRootViewHeight() {
        int screenHeight = ScreenUtils.getScreenHeight();
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            int heightParams = params.height;// 获取目前固定的高度
            int fulllHeight = screenHeight - statusBarHeight;
            if (heightParams < fulllHeight){
                params.height = fulllHeight;
                getDialog().getWindow().setAttributes(params);
            }
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Hides the keyboard before the fragment goes away, so it does not stay open over the host
        // activity.
        BaseUtils.hideSoftInputKeyBoard(hostActivity, editText);
        super.dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Same keyboard hiding as dismissAllowingStateLoss, so both dismiss paths behave alike.
        BaseUtils.hideSoftInputKeyBoard(hostActivity, editText);
        super.dismiss();
    }

    /**
     * 获取输入项rule
     */
    private void getValidatorRule() {
        // The rule arrives through a callback. Everything that depends on inputMaxLength,
        // including the text watcher and the prefilled text, is set up inside it so the counter
        // starts from the right limit.
        ValidatorManager.getInstance().getValidationRule(builder.validatorKey, new ICommonCallback<ValidationRuleBean>() {
            @Override
            public void onCommonCallback(ValidationRuleBean validationRuleBean) {

                if (validationRuleBean != null) {
                    // 输入框提示
                    editText.setHint(validationRuleBean.getPlaceholder());
                    // 输入剩余
                    if (validationRuleBean.getValidation() != null) {
                        inputMaxLength = validationRuleBean.getValidation().getMaxLengthValue();
                        tvCount.setText(String.valueOf(inputMaxLength));
                    } else {
                        // Without a validation there is no limit to count. The bottom bar is
                        // hidden only if no custom bottom view was added, and the gap view takes
                        // its place.
                        tvCount.setVisibility(View.GONE);
                        if (flBottomContent.getChildCount() <= 0) {
                            llBottom.setVisibility(View.GONE);
                            gapView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                editText.addTextChangedListener(new TextWatcherAdapter() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        super.afterTextChanged(s);
                        updateRightText();
                    }

                });

                // The watcher is attached before the prefill, so setText fires it and the counter
                // reflects the prefilled text; the cursor is then placed at the end.
                if (!TextUtils.isEmpty(builder.input)) {
                    editText.setText(builder.input);
                    editText.setSelection(builder.input.length());
                }
            }
        });
    }

    /**
     * 校验输入内容合格
     */
    private void validate() {
        // 执行单个输入项校验
        ValidatorManager.getInstance().singleValidate(
                BaseUtils.getInputValidContent(editText),
                builder.validatorKey,
                new ICommonCallback<ValidateResultBean>() {
                    @Override
                    public void onCommonCallback(ValidateResultBean validateResultBean) {
                        // A null or failed result does nothing here and leaves the dialog open. On
                        // success the top-right listener decides, or the dialog dismisses itself.
                        if (validateResultBean != null && validateResultBean.isSuccess()) {
                            if (builder.topRightClickListener != null) {
                                builder.topRightClickListener.onTopRightClick(TDMultiLineInputDialog.this, editText);
                            } else {
                                safeDismiss();
                            }
                        }
                    }
                });
    }

    private void updateRightText() {
        if (BaseUtils.editTextHasContent(editText)) {
            int inputLength = BaseUtils.getInputValidLength(editText);
            // Remaining length, floored at -999 once over the limit. With a limit of 200, 150
            // characters show 50 and 250 show -50; 1500 would give -1300 but shows -999.
            int remainLength = inputMaxLength >= inputLength
                    ? inputMaxLength - inputLength
                    : Math.max(- 999, inputMaxLength - inputLength);
            tvCount.setText(String.valueOf(remainLength));
        } else {
            // Empty input shows the full limit.
            tvCount.setText(String.valueOf(inputMaxLength));
        }
        setRightTextColor();
    }

    /**
     * 根据输入内容长度设置剩余字数颜色
     */
    private void setRightTextColor() {
        int inputLength = BaseUtils.getInputValidLength(editText);
        // Over the limit uses the first color resource, and at or under it the neutral one. The
        // comparison uses the same valid-length count as the counter.
        if (inputLength > inputMaxLength) {
            tvCount.setTextColor(getResources().getColor(R.color.color_base_FF6644));
        } else {
            tvCount.setTextColor(getResources().getColor(R.color.color_neutrals_AAAAAA));
        }
    }

    public interface OnTopRightClickListener {
        void onTopRightClick(TDMultiLineInputDialog dialog, EditText editText);
    }

    public interface OnBackListener {
        void onBack(TDMultiLineInputDialog dialog, EditText editText);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only a back key press-down with a back listener is consumed. Other keys, the key-up of
        // back, and back with no listener return false and get the dialog's default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (builder.onBackListener != null) {
                builder.onBackListener.onBack(this, editText);
                return true;
            }
        }
        return false;
    }
}
