/*
 * A multi-line text field with a counter showing how many characters remain before a maximum.
 * initAttr calls setInputMaxLength, which uses editText and tvCount, so initAttr depends on
 * initView having found those views first. After that, a text watcher and setInputMaxLength both
 * run updateRightText. It counts the trimmed text, shows the remainder (negative when over), and
 * then sets the counter colour.
 */
package com.calrero.base.widget.inputbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.base.BaseEditText;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.core.interfaces.TextWatcherAdapter;

/**
 * 多行输入框
 */
public class MultiLineInputBox extends BaseLinearLayout {

    private BaseEditText editText;
    private TextView tvCount;

    /**
     * This limit only drives the counter and its colour. The class sets no input filter, so typing
     * past it is still possible.
     */
    private int inputMaxLength;

    /**
     * Only the XML constructors exist, so this view is meant to be inflated from a layout.
     */
    public MultiLineInputBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineInputBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_multi_input_box;
    }

    @Override
    protected void initView() {
        editText = findViewById(R.id.editText);
        editText.addTextChangedListener(new TextChangeAdapter());
        tvCount = findViewById(R.id.tvCount);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MultiLineInputBox,
                defStyleAttr, 0);

        String hint = typedArray.getString(R.styleable.MultiLineInputBox_inputHint);
        // Defaults to 30 characters when the attribute is absent.
        inputMaxLength = typedArray.getInt(R.styleable.MultiLineInputBox_inputMaxLength, 30);
        int inputTextSize = typedArray.getDimensionPixelSize(R.styleable.MultiLineInputBox_inputTextSize, dp2px(15));

        // The pixel unit is used because getDimensionPixelSize has already converted the value,
        // including the 15dp default.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);

        setHint(hint);
        // This also refreshes the counter, so an empty box first shows the full maximum, for
        // example 30.
        setInputMaxLength(inputMaxLength);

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
     * 设置hint
     */
    public void setHint(CharSequence text) {
        editText.setHint(text);
    }

    /**
     * 设置文本内容
     */
    public void setContent(CharSequence text) {
        editText.setText(text);
        // Moves the caret to the end. TextUtils.isEmpty also covers null, so length is never read
        // from a null value.
        setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
    }

    /**
     * @param textSize 输入字体大小
     */
    public void setInputTextSize(int textSize) {
        // Unlike the XML attribute path, this takes the size in sp.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public Editable getInput() {
        return editText.getText();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setSelection(int length) {
        // length must lie within the current text, or EditText throws IndexOutOfBoundsException.
        editText.setSelection(length);
    }

    private class TextChangeAdapter extends TextWatcherAdapter {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            // The counter and its colour are recomputed after every edit.
            updateRightText();
        }
    }

    private void updateRightText() {
        if (!BaseUtils.editTextHasContent(editText) || editText.getText() == null) {

            // With no content, the counter shows the whole maximum.
            tvCount.setText(String.valueOf(inputMaxLength));

        } else {
            // Only the trimmed text counts, so with a maximum of 30 the text "  hello " has length
            // 5 and shows 25.
            int currentLength = editText.getText().toString().trim().length();
            // Over the limit the remainder goes negative but is floored at -999: with a maximum of
            // 30 and 1100 characters, -1070 becomes -999.
            int leftNum = inputMaxLength < currentLength ?
                    Math.max(-999, inputMaxLength - currentLength) :
                    inputMaxLength - currentLength;
            tvCount.setText(String.valueOf(leftNum));
        }

        setRightTextColor();
    }

    /**
     * 设置右边数字的颜色
     */
    private void setRightTextColor() {
        if (!BaseUtils.editTextHasContent(editText) || editText.getText() == null) {
            tvCount.setTextColor(getResources().getColor(R.color.color_neutrals_AAAAAA));

        } else {

            // The colour check uses the trimmed length, matching the count. It turns red once the
            // trimmed text is longer than the maximum.
            int length = editText.getText().toString().trim().length();

            // A length equal to the maximum, where the counter shows 0, still stays grey.
            if (length > inputMaxLength) {

                tvCount.setTextColor(getResources().getColor(R.color.color_base_FF6644));

            } else {
                tvCount.setTextColor(getResources().getColor(R.color.color_neutrals_AAAAAA));
            }
        }
    }
}
