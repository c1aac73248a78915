/*
 * A bordered FrameLayout that wraps an EditText and draws a typed/limit character counter in its
 * bottom-right corner. The counter turns the warning colour when the count is below the minimum or
 * above the limit. A TextWatcher attached in onFinishInflate copies the text into mCurrent and
 * invalidates, and onDraw renders the counter from mCurrent, mMiniLength and mLimitLength. The
 * watcher is dropped on detach and registered again on attach, which re-reads the text.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.calrero.recruit.R;

@SuppressWarnings("ALL")
public class TextHintEditLayout extends FrameLayout {

    private EditText mEditView;
    private TextWatcher mWatcher;
    //限制长度
    private int mLimitLength;
    /**
     * Minimum length, starting at 0; counts below it are drawn in the warning colour.
     */
    private int mMiniLength;
    /**
     * Gap of 4 dp between the counter and the view's right and bottom edges.
     */
    private float mHintPadding;
    private Paint mPaint2;
    //提示空间绘制颜色
    private int mHintColor;
    //警告绘制颜色
    private int mWarnColor;
    /**
     * Latest text of the EditText; its length is the number drawn.
     */
    private String mCurrent;
    /**
     * Reused for each counter string and emptied at the start of every onDraw.
     */
    private StringBuilder mStringBuilder;

    public TextHintEditLayout(Context context) {
        this(context, null);
    }

    public TextHintEditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextHintEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint2.setStyle(Paint.Style.FILL);
        mHintColor = ContextCompat.getColor(getContext(), R.color.color_neutrals_999999);
        mPaint2.setColor(mHintColor);
        mPaint2.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mLimitLength = 100;
        mHintPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

        mStringBuilder = new StringBuilder();

        // Gives the layout default margins of 16 dp at the sides and 18 dp above and below, a
        // border background, and 5 dp padding on every side.
        MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
        setBackgroundResource(R.drawable.shape_border);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        mWarnColor = Color.RED;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated content must hold an EditText with this id; otherwise mEditView is null and
        // registering the watcher fails.
        mEditView = findViewById(R.id.et_contont);
        mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the final text is kept; the counter is recomputed in onDraw after
                // invalidate.
                mCurrent = s.toString();
                invalidate();
            }
        };
        mEditView.addTextChangedListener(mWatcher);
        // The initial count includes leading and trailing spaces, as counts from afterTextChanged
        // do.
        mCurrent = mEditView.getText().toString();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mWatcher != null) {
            // Removing before adding keeps a single registration, because on the first attach the
            // watcher is already registered from onFinishInflate.
            mEditView.removeTextChangedListener(mWatcher);
            mEditView.addTextChangedListener(mWatcher);
            mCurrent = mEditView.getText().toString();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The watcher is removed while detached and added again in onAttachedToWindow.
        if (mWatcher != null) {
            mEditView.removeTextChangedListener(mWatcher);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置限制文字的总长度
     *
     * @param length 文字的总长度
     */
    public void setLimitLength(int length) {
        // Ignored when negative or below the current minimum, so the limit never drops under
        // mMiniLength.
        if (length < 0 || length < mMiniLength) return;
        mLimitLength = length;
        invalidate();
    }

    /**
     * 设置限制文字的最小长度
     *
     * @param length 文字的最小长度
     */
    public void setMiniLength(int length) {
        if (length < 0) return;
        mMiniLength = length;
        // Raising the minimum past the limit pulls the limit up with it: with a limit of 100,
        // setMiniLength(120) leaves both at 120.
        if (mMiniLength > mLimitLength) {
            mLimitLength = mMiniLength;
        }
        invalidate();
    }

    /**
     * 设置提示文字的大小
     */
    public void setHintSize(float dimensions) {
        // The size is in pixels, as Paint.setTextSize expects.
        mPaint2.setTextSize(dimensions);
        invalidate();
    }

    /**
     * 设置提示文字的颜色
     */
    public void setHintColor2(int hintColor) {
        // Stored separately because onDraw switches the paint between this colour and the warning
        // colour on every draw.
        mHintColor = hintColor;
        mPaint2.setColor(mHintColor);
        invalidate();
    }

    /**
     * 设置警告颜色
     *
     * @param warnColor 警告颜色
     */
    public void setWarnColor(int warnColor) {
        // Any nonzero value is kept; zero falls back to red.
        if (warnColor != 0) {
            mWarnColor = warnColor;
        } else {
            mWarnColor = Color.RED;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int len = mStringBuilder.length();
        if (len > 0) {
            mStringBuilder.delete(0, mStringBuilder.length());
        }

        // The count is String.length(), so it counts UTF-16 units; a null or empty text counts as
        // 0.
        int position = TextUtils.isEmpty(mCurrent) ? 0 : mCurrent.length();

        // Example: with minimum 10, limit 100 and 5 characters typed, the counter draws 5/100 in
        // the warning colour.
        if (position < mMiniLength || position > mLimitLength) {
            mPaint2.setColor(mWarnColor);
        } else {
            mPaint2.setColor(mHintColor);
        }

        String hint = mStringBuilder.append(position).append("/").append(mLimitLength).toString();
        float hintWrapWidth = mPaint2.measureText(hint);
        Paint.FontMetrics metrics = mPaint2.getFontMetrics();
        int textHeight = (int) (metrics.bottom - metrics.top);

        int sc = canvas.save();
        // The counter's box is textHeight tall, with its right and bottom edges mHintPadding
        // inside the view's edges; the baseline sits descent - ascent below the box top.
        canvas.translate((getWidth() - hintWrapWidth - mHintPadding), (getHeight() - textHeight - mHintPadding));
        canvas.drawText(hint, 0, metrics.descent - metrics.ascent, mPaint2);

        //恢复到sc保存点
        canvas.restoreToCount(sc);
    }
}
