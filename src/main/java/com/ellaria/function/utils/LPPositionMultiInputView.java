/*
 * Wraps an inflated multi-line EditText in a frame layout and shows a live "length / max" counter
 * under it. The constructor inflates the layout first, then reads the XML attributes for max
 * length, hint, hint colour and edit height, and then draws the counter. The view registers itself
 * as the input's text watcher, so every edit recomputes the counter. The max length only affects
 * what the counter shows; a count above it is tinted with a shared colour span.
 */
package com.ellaria.function.utils;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaria.analytics.view.AutoTlogFrameLayout;
import com.ellaria.function.R;

/**
 * 多行输入框，带字数统计
 */
public class LPPositionMultiInputView extends AutoTlogFrameLayout implements TextWatcher {
    private Context mContext;
    private EditText mInput;
    private TextView mInputCount;
    private View mDivideLine;
    private int mMaxLength;
    /**
     * One span instance, reused on every counter rebuild; it colours only the leading count digits
     * when the text is over the limit.
     */
    private ForegroundColorSpan mSpan;
    /**
     * Input height in dp, read from the editheight attribute with a default of 100; converted to
     * pixels before it is applied.
     */
    private int editheight;


    public LPPositionMultiInputView(Context context) {
        this(context, null);
    }

    public LPPositionMultiInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPPositionMultiInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Default used until initAttribute reads the attribute, which falls back to the same 120.
        mMaxLength = 120;
        // initView must run first: initAttribute sets the hint, colour and layout params on mInput
        // and calls setCount, which writes to mInputCount.
        initView();
        initAttribute(attrs);
    }

    private void initAttribute(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LPPositionMultiInputView);
        mMaxLength = typedArray.getInteger(R.styleable.LPPositionMultiInputView_maxLength, 120);
        int color = typedArray.getColor(R.styleable.LPPositionMultiInputView_hintColor,
                getResources().getColor(R.color._base_view_AAAAAA));
        mInput.setHintTextColor(color);
         editheight = typedArray.getInteger(R.styleable.LPPositionMultiInputView_editheight, 100);
        String hint = typedArray.getString(R.styleable.LPPositionMultiInputView_hint);
        if (!TextUtils.isEmpty(hint)) {
            mInput.setHint(hint);
        }
        // The attribute is treated as dp; for example, 100 on a screen with density 3.0 gives
        // (int)(300 + 0.5) = 300 px of height, and the width matches the parent.
        LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dip2px(mContext, editheight));
        mInput.setLayoutParams(ll_lp);

        typedArray.recycle();

        // Draws the first counter with the final max length, for example "0 / 120" for an empty
        // input.
        setCount();
    }

    private void initView() {
        mSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color._base_view_FF6644));
        View view = View.inflate(getContext(), R.layout.bizui_include_multi_input, null);
        mInput = view.findViewById(R.id.multi_input);
        mInputCount = view.findViewById(R.id.multi_input_num);
        mDivideLine = view.findViewById(R.id.divide_line);
        // Because this view is the watcher, onTextChanged refreshes the counter on each edit,
        // including programmatic setText calls.
        mInput.addTextChangedListener(this);
        addView(view);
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

    private void setCount() {
        // Counts the trimmed text, so surrounding whitespace is ignored; for example, "  ab "
        // counts as 2.
        int length = mInput.getText().toString().trim().length();
        String str = length + " / " + mMaxLength;
        SpannableString countSpan = new SpannableString(str);
        // Tints only when strictly over the limit: length 125 with max 120 gives "125 / 120",
        // endIndex 3, so "125" is coloured; exactly 120 stays plain.
        if (length > mMaxLength) {
            int endIndex = String.valueOf(length).length();
            countSpan.setSpan(mSpan, 0, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mInputCount.setText(countSpan);
    }

    /**
     * Redraws the counter at once; it does not limit what the EditText accepts.
     */
    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
        setCount();
    }

    public void setHint(CharSequence hint) {
        if (mInput != null) {
            mInput.setHint(hint);
        }
    }

    /**
     * A null text is ignored; otherwise the caret moves to the end, and the text change refreshes
     * the counter through onTextChanged.
     */
    public void setText(CharSequence text){
        if(mInput != null && text != null){
            mInput.setText(text);
            mInput.setSelection(text.length());
        }
    }

    public void setHint(int hintId) {
        setHint(getContext().getResources().getText(hintId));
    }

    public EditText getEditText() {
        return mInput;
    }

    /**
     * Adds a watcher alongside this view's own counter watcher; it does not replace it.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        mInput.addTextChangedListener(textWatcher);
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
    }

    /**
     * Converts dp to px, rounding to nearest by adding 0.5 before truncating; without a context or
     * resources it returns the dp value truncated.
     */
    public static int dip2px(Context context, float f) {
        if (context == null || context.getResources() == null) {
            return (int) f;
        }
        float s = context.getResources().getDisplayMetrics().density;
        return (int) (f * s + 0.5f);
    }

}
