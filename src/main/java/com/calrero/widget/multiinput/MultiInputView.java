/*
 * Compound input view holding an EditText, a character counter, a bottom frame for caller-supplied
 * UI and a divider. It watches its own EditText, so the counter shows "current / max" after each
 * change and turns the current number a different color once it exceeds the maximum. The maximum
 * comes from the maxLength attribute (default 120) or setMaxLength. It only drives the counter and
 * isOverflow; this class does not block typing past it. When the view's size changes, the EditText
 * gets bottom padding equal to the bottom frame's height, so the text stays clear of that frame.
 */
package com.calrero.widget.multiinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.widget.R;
import com.ellaria.analytics.view.AutoTlogFrameLayout;

public class MultiInputView extends AutoTlogFrameLayout implements TextWatcher {
    private EditText mInput;
    private TextView mInputCount;//右下角显示输入的字数
    /**
     * Only the counter and isOverflow read this value; this class never limits input with it.
     */
    private int mMaxLength = 120;
    /**
     * One span instance, reused each time the counter text is rebuilt.
     */
    private ForegroundColorSpan mSpan;//设置字数超过限制后颜色不一样
    private FrameLayout mExtendFunctionality;
    private View mDivideLine;

    public MultiInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must come first, because initAttribute sets the hint on the EditText and calls
        // setCount on the counter that initView creates.
        initView();
        initAttribute(attrs);
    }

    public MultiInputView(Context context) {
        this(context, null);
    }

    public MultiInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 如果需要限制输入字数显示多少请设置属性 maxLength
     */
    private void initAttribute(AttributeSet attrs) {
        // attrs is null for the one-argument constructor; defaults then apply: maximum 120 and the
        // grey hint color.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MultiInputView);
        mMaxLength = array.getInteger(R.styleable.MultiInputView_maxLength, 120);
        int hintTextColor = array.getColor(R.styleable.MultiInputView_hintColor, getResources().getColor(R.color.color_neutrals_AAAAAA));
        mInput.setHintTextColor(hintTextColor);
        String hint = array.getString(R.styleable.MultiInputView_hint);
        if (!TextUtils.isEmpty(hint)) {
            mInput.setHint(hint);
        }
        array.recycle();
        setCount();
    }

    private void initView() {
        mSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_base_FF6644));
        View rootView = View.inflate(getContext(), R.layout.include_multi_input, null);
        mInput = (EditText) rootView.findViewById(R.id.multi_input);
        mInputCount = (TextView) rootView.findViewById(R.id.multi_input_num);
        mExtendFunctionality = (FrameLayout) rootView.findViewById(R.id.extend_functionality);
        mDivideLine = rootView.findViewById(R.id.divide_line);
        // The view watches its own EditText, so the counter also updates after programmatic
        // setText calls.
        mInput.addTextChangedListener(this);
        addView(rootView);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setCount();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * 设置输入字数到右下角
     */
    private void setCount() {
        // Example: 125 characters with max 120 gives "125 / 120". The span then covers indices 0
        // to 3, coloring only "125".
        int currentCount = mInput.getText().length();
        String numText = currentCount + " / " + mMaxLength;
        SpannableString spannableString = new SpannableString(numText);

        if (currentCount > mMaxLength) {
            int currentColorNum = String.valueOf(currentCount).length();
            spannableString.setSpan(mSpan, 0, currentColorNum, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mInputCount.setText(spannableString);

    }

    /**
     * 是否超过了最大输入长度
     */
    public boolean isOverflow() {
        // Strictly greater, so exactly mMaxLength characters is valid; with 120, 120 characters
        // pass and 121 overflow.
        if ((mInput.getText().length()) > mMaxLength) {
            return true;
        }
        return false;
    }

    /**
     * 设置最带输入长度
     */
    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
        // Refreshes the counter at once, since no text change would otherwise redraw it.
        setCount();
    }

    public void setHint(CharSequence hint) {
        if (mInput != null) {
            mInput.setHint(hint);
        }
    }

    public void setText(CharSequence text) {
        if (mInput != null && text != null) {
            mInput.setText(text);
            // Puts the cursor at the end of the new text. A null text is ignored and the current
            // text is kept.
            mInput.setSelection(text.length());
        }
    }

    public void setHint(int resId) {
        setHint(getContext().getResources().getText(resId));
    }

    public EditText getEditText() {
        return mInput;
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Watchers added here run alongside this view's own counter watcher on the same EditText.
        mInput.addTextChangedListener(watcher);
    }

    public Editable getText() {
        return mInput.getText();
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //获取第三方布局,此时第三方布局总属性已经确定；  在这里修改了EditText的padding；避免用户输入总被阻挡
        if (mExtendFunctionality != null && mInput != null) {
            int measuredHeight = mExtendFunctionality.getMeasuredHeight();
            mInput.setPadding(mInput.getPaddingLeft(), mInput.getPaddingTop(), mInput.getPaddingRight(), measuredHeight);
        }
    }

    /**
     * 获得第三方接口UI
     *
     * @return FrameLayout
     */
    public FrameLayout getBottomView() {
        // Callers add extra UI to this frame; its height is applied as input padding at the next
        // size change.
        return mExtendFunctionality;
    }


}
