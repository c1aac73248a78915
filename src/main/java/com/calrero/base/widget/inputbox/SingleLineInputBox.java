/*
 * A single-line text field whose trailing tvHint view works in one of three modes: 0 hides it, 1
 * shows a remaining-character counter, and 2 shows a clear button. setMode reconfigures tvHint and
 * re-registers one shared TextChangeAdapter. That watcher checks the current mode after each edit,
 * then refreshes the counter or shows or hides the clear button. initAttr reads the mode, hint,
 * maximum, text size and divider gap from XML, and applies the mode last. The gap to the divider
 * is set as the bottom padding of both the field and tvHint.
 */
package com.calrero.base.widget.inputbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.base.BaseEditText;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 单行输入框。
 */
public class SingleLineInputBox extends BaseLinearLayout {

    private BaseEditText editText;
    private TextView tvHint;
    private View dividerLine;
    /**
     * A single watcher instance lets each mode setter remove it before adding it, so repeated
     * setMode calls never register it twice.
     */
    private TextChangeAdapter adapter;

    /**
     * @see R.styleable#SingleLineInputBox_mode
     */
    private int mode;

    /**
     * Only drives the counter text and colour; no input filter is set from it.
     */
    private int inputMaxLength;

    public SingleLineInputBox(Context context) {
        this(context, null);
    }

    public SingleLineInputBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineInputBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_single_input_box;
    }

    @Override
    protected void initView() {
        editText = findViewById(R.id.editText);
        tvHint = findViewById(R.id.tvHint);
        dividerLine = findViewById(R.id.dividerLine);
        adapter = new TextChangeAdapter();
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SingleLineInputBox,
                defStyleAttr, 0);

        // Without the attribute the box starts in count mode.
        mode = typedArray.getInt(R.styleable.SingleLineInputBox_mode, 1);
        String hint = typedArray.getString(R.styleable.SingleLineInputBox_inputHint);
        inputMaxLength = typedArray.getInt(R.styleable.SingleLineInputBox_inputMaxLength, 30);
        // Both defaults, 16dp text and a 14dp divider gap, are converted to pixels here and
        // applied in pixel units.
        int inputTextSize = typedArray.getDimensionPixelSize(R.styleable.SingleLineInputBox_inputTextSize, dp2px(16));
        int dividerTopMargin = typedArray.getDimensionPixelSize(R.styleable.SingleLineInputBox_dividerTopMargin, dp2px(14));

        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
        editText.setHint(hint);
        // mode is already read, so the counter refresh in here follows the configured mode.
        setInputMaxLength(inputMaxLength);
        resetDividerLineMarginTop(dividerTopMargin);
        // Applied last, once the views, hint and maximum are set, so tvHint and the watcher match
        // the final mode.
        setMode(mode);

        typedArray.recycle();
    }

    /**
     * 输入的最大值
     */
    public void setInputMaxLength(int inputMaxLength) {
        this.inputMaxLength = inputMaxLength;

        updateRightText();
    }

    /**
     * 设置输入类型
     *
     * @param inputType android:inputType="number"
     *                  android:inputType="numberPassword"
     */
    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    /**
     * @param topMargin ( unit dp ) 单位 dp
     */
    public void setDividerLineMarginTop(int topMargin) {
        // The public version takes dp and converts it; the private one below expects pixels.
        resetDividerLineMarginTop(dp2px(topMargin));
    }

    private void resetDividerLineMarginTop(int topMargin) {
        // This guard returns early if it is called before initView has found the views.
        if (editText == null || tvHint == null) {
            return;
        }
        // The divider gap is applied as bottom padding on both views, keeping their other paddings
        // unchanged.
        editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), editText.getPaddingRight(), topMargin);
        tvHint.setPadding(tvHint.getPaddingLeft(), tvHint.getPaddingTop(), tvHint.getPaddingRight(), topMargin);
    }

    /**
     * 设置输入框模式
     *
     * @param mode {@link R.styleable#SingleLineInputBox_mode}
     */
    public void setMode(int mode) {
        this.mode = mode;

        // There is no default branch, so unknown values leave tvHint and the watcher as they were.
        switch (mode) {
            case 0:
                this.setNoneMode();
                break;
            case 1:
                this.setCountMode();
                break;
            case 2:
                this.setClearMode();
                break;
        }
    }

    /**
     * 自动唤起键盘
     */
    public void autoShowKeyBoard() {
        BaseUtils.autoShowKeyBoard(getContext(), editText);
    }

    public void setHint(CharSequence text) {
        editText.setHint(text);
    }

    /**
     * Unlike the multi-line box, the caret is not moved. In count and clear modes the watcher
     * reacts to this new text.
     */
    public void setContent(CharSequence text) {
        editText.setText(text);
    }

    /**
     * @param textSize 输入字体大小
     */
    public void setInputTextSize(int textSize) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public Editable getInput() {
        return editText.getText();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setSelection(int length) {
        editText.setSelection(length);
    }

    /**
     * 设置计数模式
     */
    private void setCountMode() {
        editText.removeTextChangedListener(adapter);

        tvHint.setVisibility(View.VISIBLE);
        tvHint.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvHint.setOnClickListener(null);

        // The counter is refreshed right away, so it is correct before the next edit.
        updateRightText();

        editText.addTextChangedListener(adapter);
    }

    /**
     * 设置清空模式
     */
    private void setClearMode() {
        editText.removeTextChangedListener(adapter);

        // The clear icon shows only while there is text to clear.
        tvHint.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
        // The text is emptied so only the drawable shows.
        tvHint.setText("");
        tvHint.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_search_bar_clear),
                null, null, null);
        tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Setting empty text fires the watcher, which then hides the clear icon.
                editText.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        editText.addTextChangedListener(adapter);
    }

    /**
     * 设置空模式
     */
    private void setNoneMode() {
        tvHint.setVisibility(View.GONE);
        tvHint.setText("");
        tvHint.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvHint.setOnClickListener(null);
        // With the watcher removed, edits no longer touch tvHint in this mode.
        editText.removeTextChangedListener(adapter);
    }

    private boolean isCountMode() {
        return 1 == mode;
    }

    private boolean isClearMode() {
        return 2 == mode;
    }

    /**
     * 根据模式 更新提示文本
     */
    private void updateRightText() {
        // In clear mode tvHint never shows a count, and the colour update is skipped.
        if (isClearMode()) {

            tvHint.setText("");
            return;
        }

        if (!BaseUtils.editTextHasContent(editText)) {
            tvHint.setText(String.valueOf(inputMaxLength));

        } else {
            int currentLength = BaseUtils.getInputValidLength(editText);
            // For example, a maximum of 30 with a valid length of 35 gives -5. Anything past 1029
            // characters over shows -999.
            int leftNum = inputMaxLength < currentLength ?
                    Math.max(-999, inputMaxLength - currentLength) :
                    inputMaxLength - currentLength;
            tvHint.setText(String.valueOf(leftNum));
        }

        setRightTextColor();
    }

    /**
     * 设置右边数字的颜色
     */
    private void setRightTextColor() {
        int length = BaseUtils.getInputValidLength(editText);

        // Only a length strictly greater than the maximum turns red, matching a negative counter.
        if (length > inputMaxLength) {

            tvHint.setTextColor(getResources().getColor(R.color.color_base_FF6644));

        } else {
            tvHint.setTextColor(getResources().getColor(R.color.color_neutrals_AAAAAA));
        }
    }

    private class TextChangeAdapter extends TextWatcherAdapter {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            // The watcher checks the mode on each edit instead of being swapped per mode.
            if (isCountMode()) {

                updateRightText();

            } else if (isClearMode()) {

                tvHint.setText("");
                // Visible only while the field holds text.
                tvHint.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        }
    }
}
