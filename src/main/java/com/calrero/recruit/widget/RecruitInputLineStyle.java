/*
 * A compound input field. It inflates an EditText, a clear icon, a RecruitFocusLine and two count
 * labels, then applies styled attributes to the EditText and the line. It acts as its own
 * EditText's focus listener: it animates the focus line when showLineHighFocus allows, forwards
 * focus to one IFocusChangeListener, and shows the clear icon only while focused with text. A text
 * watcher also toggles the clear icon as the text changes, and tapping the icon empties the field.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class RecruitInputLineStyle extends LinearLayout implements View.OnFocusChangeListener {

    private final EditText mInput;
    private final View mClear;
    private final RecruitFocusLine mFocusLine;
    private IFocusChangeListener mListener;
    private TextView mCountTv;
    private TextView mNumTv;
    /**
     * Whether focus changes animate the focus line; the attribute defaults to true.
     */
    private boolean mNeedHigh;

    public RecruitInputLineStyle(Context context) {
        this(context, null);
    }

    public RecruitInputLineStyle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitInputLineStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot is true, so the returned view is this layout and the children are found
        // under it.
        View view = LayoutInflater.from(context).inflate(R.layout.recruit_input_line_style, this, true);

        setOrientation(VERTICAL);

        mInput = (EditText) view.findViewById(R.id.input_view);
        mClear = view.findViewById(R.id.clear_ico);
        mFocusLine = (RecruitFocusLine) view.findViewById(R.id.focus_line);
        mCountTv = (TextView) view.findViewById(R.id.tv_count);
        mNumTv = (TextView) view.findViewById(R.id.tv_num);

        // This class owns the EditText's focus listener; calling RecruitFocusLine.bindEditText on
        // the same EditText would replace it.
        mInput.setOnFocusChangeListener(this);
        mInput.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // Here visibility follows only the text length, not focus; onFocusChange applies
                // the focus rule again on the next focus change.
                if (s.length() > 0) {
                    mClear.setVisibility(VISIBLE);
                } else {
                    mClear.setVisibility(GONE);
                }
            }
        });

        mClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Setting empty text fires the watcher above, which hides the clear icon.
                mInput.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecruitInputLineStyle);

        mInput.setTextColor(typedArray.getColor(R.styleable.RecruitInputLineStyle_android_textColor,
                context.getResources().getColor(R.color.color_neutrals_333333)));

        // getDimension returns pixels, hence COMPLEX_UNIT_PX; the fallback is 16sp converted to
        // pixels.
        mInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.RecruitInputLineStyle_android_textSize,
                SizeUtils.sp2px(16f)));

        mInput.setHint(typedArray.getString(R.styleable.RecruitInputLineStyle_android_hint));

        mInput.setHintTextColor(typedArray.getColor(R.styleable.RecruitInputLineStyle_android_textColorHint,
                context.getResources().getColor(R.color.color_neutrals_999999)));

        // -1 marks an unset attribute, so the EditText keeps its layout's input type.
        int inputType = typedArray.getInteger(R.styleable.RecruitInputLineStyle_android_inputType, -1);
        if (inputType >= 0) {
            mInput.setInputType(inputType);
        }

        // When set, a single length filter replaces any existing filters, and the count label
        // shows the limit, e.g. 20 gives "/20".
        int maxLength = typedArray.getInt(R.styleable.RecruitInputLineStyle_android_maxLength, -1);
        if (maxLength >= 0) {
            mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            mCountTv.setText("/" + maxLength);
        }

        // The fallback padding is 15 converted with sp2px, so it scales with font size; the left
        // and right padding are forced to 0.
        int paddingTop = (int) typedArray.getDimension(R.styleable.RecruitInputLineStyle_android_paddingTop, SizeUtils.sp2px(15f));
        int paddingBottom = (int) typedArray.getDimension(R.styleable.RecruitInputLineStyle_android_paddingBottom, SizeUtils.sp2px(15f));

        mInput.setPadding(0, paddingTop, 0, paddingBottom);

        mFocusLine.setDefaultColor(typedArray.getColor(R.styleable.RecruitInputLineStyle_focusLineColor, getResources().getColor(R.color.color_neutrals_EEEEEE)));

        float bottomLineHeight = typedArray.getDimension(R.styleable.RecruitInputLineStyle_bottomLineHeight, -1);

        // Only a positive height overrides the line's own focus height; this runs before the line
        // is first measured.
        if (bottomLineHeight > 0) {
            mFocusLine.setFocusHeight(bottomLineHeight);
        }

        boolean showCount = typedArray.getBoolean(R.styleable.RecruitInputLineStyle_showTextCount, false);
        mCountTv.setVisibility(showCount ? VISIBLE : GONE);
        mNumTv.setVisibility(showCount ? VISIBLE : GONE);

        mNeedHigh = typedArray.getBoolean(R.styleable.RecruitInputLineStyle_showLineHighFocus, true);

        typedArray.recycle();
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        mInput.addTextChangedListener(textWatcher);
    }

    /**
     * Holds one listener; a new call replaces the previous one.
     */
    public void addFocusListener(IFocusChangeListener listener) {
        this.mListener = listener;
    }

    public Editable getText() {
        return mInput.getText();
    }

    public void setText(CharSequence text) {
        mInput.setText(text);
    }

    public EditText getInput() {
        return mInput;
    }

    public void setSelection(int index) {
        mInput.setSelection(index);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mNeedHigh) {
            mFocusLine.onFocusChanged(hasFocus);
        }

        if (mListener != null) {
            mListener.onFocusChanged(hasFocus);
        }

        // The clear icon shows only while focused with non-empty text; losing focus always hides
        // it.
        if (hasFocus && mInput.getText().length() > 0) {
            mClear.setVisibility(VISIBLE);
        } else {
            mClear.setVisibility(GONE);
        }
    }

    public void setEditNum(String s) {
        if (mNumTv != null) {
            mNumTv.setText(s);
        }
    }

    /**
     * Shows or hides both count labels together, overriding the showTextCount attribute.
     */
    public void showNumberTv(boolean show) {
        if (mNumTv != null) {
            mNumTv.setVisibility(show ? VISIBLE : GONE);
        }
        if (mCountTv != null) {
            mCountTv.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public TextView getNumTextView() {
        return mNumTv;
    }

    public interface IFocusChangeListener {
        void onFocusChanged(boolean focused);
    }
}
