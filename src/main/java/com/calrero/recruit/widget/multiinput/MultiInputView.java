/*
 * A multi-line text input with a live "count / max" label. It inflates a layout holding the
 * EditText, the count label, a bottom container for extra views and a divider. It registers itself
 * as the EditText's TextWatcher and redraws the label on every text change. The limit is not
 * enforced on input; text may exceed it, the count digits switch to a second colour, and
 * isOverflow reports the excess. Views added through addExtendFunctionality go into the bottom
 * container, and the input's bottom padding grows to their height.
 */
package com.calrero.recruit.widget.multiinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.recruit.R;

public class MultiInputView extends FrameLayout implements TextWatcher {
    private TextView mInputCount;
    private EditText mInput;
    /**
     * Default limit of 120; the XML default 0x78 is the same value.
     */
    private int mMaxLength = 120;
    private ForegroundColorSpan mSpan;
    private ForegroundColorSpan mMoreSpan;
    private View mDivideLine;

    private FrameLayout mExtendFunctionality;

    public MultiInputView(Context context) {
        this(context, null);
    }

    public MultiInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initView must run first, because initAttribute uses mInput and calls setCount.
        initView();
        initAttribute(attrs);
    }

    private void initAttribute(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MultiInputView);
        // Overrides the field default with the XML maxLength when it is set.
        mMaxLength = attributes.getInteger(R.styleable.MultiInputView_maxLength, 0x78);
        int color = attributes.getColor(R.styleable.MultiInputView_hintColor, getResources().getColor(R.color.color_neutrals_AAAAAA));
        mInput.setHintTextColor(color);
        String hint = attributes.getString(R.styleable.MultiInputView_hint);
        if (!TextUtils.isEmpty(hint)) {
            mInput.setHint(hint);
        }

        // The TypedArray is recycled once all attributes are read.
        attributes.recycle();
        // Refreshes the label for the XML limit; with empty text it stays hidden.
        setCount();
    }

    private void initView() {
        mSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.recruit_color_0058FF));
        mMoreSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_base_FF6644));
        View root = View.inflate(getContext(), R.layout.recruit_include_multi_input, null);
        mInput = (EditText) root.findViewById(R.id.multi_input);
        mInputCount = (TextView) root.findViewById(R.id.multi_input_num);
        mExtendFunctionality = (FrameLayout) root.findViewById(R.id.extend_functionality);
        mDivideLine = root.findViewById(R.id.divide_line);
        // Each edit triggers onTextChanged, which keeps the label current.
        mInput.addTextChangedListener(this);
        addView(root);
    }


    public void setInputPadding(int left,int top,int right ,int bottom){
        mInput.setPadding(left, top, right, bottom);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setCount();
    }

    /**
     * Colours only the current count, not the " / max" part. For example, 8 characters with max
     * 120 gives "8 / 120" with "8" in mSpan, while 125 characters gives "125 / 120" with the three
     * digits "125" in mMoreSpan.
     */
    private void setCount() {
        int num = mInput.getText().length();
        String numStr = num + " / " + mMaxLength;
        SpannableString spannableString = new SpannableString(numStr);
        if (num <= mMaxLength) {
            int length = (String.valueOf(num).length());
            spannableString.setSpan(mSpan, 0, length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            int length = (String.valueOf(num).length());
            spannableString.setSpan(mMoreSpan, 0, length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mInputCount.setText(spannableString);
        // INVISIBLE keeps the label's space in the layout while the text is empty.
        if (num == 0) {
            mInputCount.setVisibility(INVISIBLE);
        } else {
            mInputCount.setVisibility(VISIBLE);
        }
    }


    /**
     * Callers must check this themselves, since typing past the limit is allowed.
     */
    public boolean isOverflow() {
        return mInput.getText().length() > mMaxLength;
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Existing text is not truncated; only the label and the isOverflow result change.
     */
    public void setMaxLength(int length) {
        mMaxLength = length;
        setCount();
    }

    public void setHint(CharSequence hint) {
        if (mInput != null) {
            mInput.setHint(hint);
        }
    }
    /**
     * Null text is ignored, so it cannot clear the field. The cursor is moved to the end of the
     * new text.
     */
    public void setText(CharSequence text) {
        if (mInput != null&&text!=null) {
            mInput.setText(text);
            mInput.setSelection(text.length());
        }
    }
    /**
     * Takes a string resource id and resolves it through the CharSequence overload.
     */
    public void setHint(int hint) {
        setHint(getContext().getResources().getText(hint));
    }

    public EditText getEditText() {
        return mInput;
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mInput.addTextChangedListener(watcher);
    }

    public Editable getText() {
        return mInput.getText();
    }

    public int getMaxLength(){
        return mMaxLength;
    }


    public void addExtendFunctionality(View view) {
        if (view == null) {
            return;
        }
        // Measured with no constraints, so the view reports its natural height.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int measuredHeight = view.getMeasuredHeight();
        // Bottom padding is replaced, not added to. After several calls it equals only the last
        // view's height, which keeps input text clear of that view.
        mInput.setPadding(mInput.getPaddingLeft(), mInput.getPaddingTop(), mInput.getPaddingRight(), measuredHeight);
        mExtendFunctionality.addView(view);
    }

    /**
     * The count label is added back into the container after clearing it. The input's bottom
     * padding is left as it was set.
     */
    public void removeAllExtendFunctionality(){
            mExtendFunctionality.removeAllViews();
            mExtendFunctionality.addView(mInputCount);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mExtendFunctionality != null && mInput != null) {
            mExtendFunctionality.getMeasuredHeight();
        }

    }

    public void showDivideLine() {
        mDivideLine.setVisibility(VISIBLE);
    }

    public FrameLayout getBottomView() {
        return mExtendFunctionality;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the parent not to intercept any touch event, so an enclosing scroller does not take
        // gestures meant for this input.
        getParent()
                .requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
