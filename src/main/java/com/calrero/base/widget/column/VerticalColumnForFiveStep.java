/*
 * Builds the same form row as VerticalColumn, with title, left value or hint, right text, divider,
 * warning line and content slot. It has no subtitle, no column scene and no flag-dependent sizing,
 * and it has no method that fills the annual income view. Attributes are read from the
 * VerticalColumn styleable. Left-side state is held in leftHint, leftContent and otherContent, and
 * every left setter ends by calling setLeftText to redraw from all three. Only the two
 * constructors that take an AttributeSet are declared.
 */
package com.calrero.base.widget.column;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.interfaces.OnCreateViewListener;
import com.calrero.base.widget.base.BaseLinearLayout;

public class VerticalColumnForFiveStep extends BaseLinearLayout {
    private TextView tvTitle;
    protected LinearLayout llContent;
    private TextView tvLeftContent;
    private TextView tvRightContent;
    private TextView annualIncome;
    private TextView tvWarn;
    private View dividerLine;
    private View contentView;

    private CharSequence leftContent;
    private CharSequence leftHint;
    /**
     * otherContent and leftContent exclude each other: each setter nulls the other field before
     * redrawing.
     */
    private CharSequence otherContent;

    public VerticalColumnForFiveStep(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalColumnForFiveStep(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_vertical_column_for_fivestep;
    }

    @Override
    protected void initView() {
        // Orientation is forced to vertical in code, independent of the layout file.
        setOrientation(LinearLayout.VERTICAL);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llContent = (LinearLayout) findViewById(R.id.llContent);
        tvLeftContent = (TextView) findViewById(R.id.tvLeftContent);
        tvRightContent = (TextView) findViewById(R.id.tvRightContent);
        dividerLine = findViewById(R.id.dividerLine);
        tvWarn = (TextView) findViewById(R.id.warn);
        annualIncome = (TextView) findViewById(R.id.annual_income);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        // Uses the VerticalColumn attribute set; the subtitle attribute is not read here. The
        // TypedArray is recycled only after every value has been applied.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalColumn, defStyleAttr, 0);
        String title = typedArray.getString(R.styleable.VerticalColumn_columnTitle);
        String leftHint = typedArray.getString(R.styleable.VerticalColumn_leftHintContent);
        String rightContent = typedArray.getString(R.styleable.VerticalColumn_rightContent);
        int rightContentColor = typedArray.getColor(R.styleable.VerticalColumn_rightContentColor, 0xff999999);
        setTitle(title);
        setLeftHint(leftHint);
        setRightContent(rightContent);
        setRightContentTextColor(rightContentColor);
        typedArray.recycle();
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Replaces only the stored reference. The new view is not attached, but later setters write to
     * it.
     */
    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    public void setLlContent(LinearLayout llContent) {
        this.llContent = llContent;
    }

    public TextView getTvLeftContent() {
        return tvLeftContent;
    }

    public void setTvLeftContent(TextView tvLeftContent) {
        this.tvLeftContent = tvLeftContent;
    }

    public TextView getTvRightContent() {
        return tvRightContent;
    }

    public void setTvRightContent(TextView tvRightContent) {
        this.tvRightContent = tvRightContent;
    }

    public View getDividerLine() {
        return dividerLine;
    }

    public void setDividerLine(View dividerLine) {
        this.dividerLine = dividerLine;
    }

    public View getContentView() {
        return contentView;
    }

    public TextView getAnnualIncome() {
        return annualIncome;
    }

    public CharSequence getLeftContent() {
        return leftContent;
    }

    /**
     * 获取左侧有效内容
     */
    public String getLeftStringContent() {
        // Returns "" for both null and empty content, and also while special text is active,
        // because leftContent is nulled then.
        return TextUtils.isEmpty(leftContent) ? "" : leftContent.toString();
    }

    /**
     * 设置高亮模式
     */
    public void setHighMode(boolean isHighMode, String warnContent) {
        // The divider is repainted on every call, with the highlight colour only when isHighMode
        // is true.
        if (dividerLine != null) {
            int lineColor = getResources().getColor(R.color.color_neutrals_EEEEEE);
            if (isHighMode) {
                lineColor = getResources().getColor(R.color.color_base_FF6644);
            }
            dividerLine.setBackgroundColor(lineColor);
        }

        if (tvWarn != null) {
            //提示警告信息
            if (TextUtils.isEmpty(warnContent)) {
                tvWarn.setVisibility(View.GONE);
                tvWarn.setText("");
            } else {
                tvWarn.setVisibility(View.VISIBLE);
                tvWarn.setText(warnContent);
            }
        }
    }

    /**
     * 设置高亮模式，微提示使用setTag方法来设置
     */
    public void setHighMode(boolean isHighMode) {
        // In highlight mode the warning text comes from the tag stored under base_error_view_tag.
        // With highlight off, "" is passed so tvWarn is hidden and cleared.
        String content = "";
        if (isHighMode) {
            Object tag = getTag(R.id.base_error_view_tag);
            if (tag != null) content = tag.toString();
        }
        setHighMode(isHighMode, content);
    }

    public void setTitle(CharSequence title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setLeftContent(CharSequence leftContent) {
        this.leftContent = leftContent;
        // Dropping otherContent stops the special text from overwriting the content that was just
        // set.
        this.otherContent = null;
        setLeftText();
    }

    /**
     * 标识左侧特殊文字
     */
    public void setLeftOtherContent(CharSequence content) {
        this.otherContent = content;
        // With leftContent cleared, the special text inherits the hint's colour if a hint is set.
        this.leftContent = null;
        setLeftText();
    }

    public void setLeftHint(CharSequence leftHint) {
        this.leftHint = leftHint;
        setLeftText();
    }

    /**
     * Layers are drawn hint first, then content, then special text, so otherContent wins over
     * leftContent, which wins over leftHint. Colours and typeface are fixed, and the text size is
     * never changed here. otherContent replaces only the text. With all three empty, the previous
     * text stays on screen.
     */
    private void setLeftText() {
        if (tvLeftContent != null) {
            if (!TextUtils.isEmpty(this.leftHint)) {
                tvLeftContent.setText(this.leftHint);
                tvLeftContent.setTextColor(getResources().getColor(R.color.color_BABCC5));
                tvLeftContent.setTypeface(Typeface.DEFAULT);
            }
            if (!TextUtils.isEmpty(this.leftContent)) {
                tvLeftContent.setText(this.leftContent);
                tvLeftContent.setTextColor(getResources().getColor(R.color.color_07132B));
                tvLeftContent.setTypeface(Typeface.DEFAULT);
            }
            if (!TextUtils.isEmpty(this.otherContent)) {
                tvLeftContent.setText(this.otherContent);
            }
        }
    }

    public void setRightContent(CharSequence rightContent) {
        if (tvRightContent != null) {
            tvRightContent.setText(rightContent);
        }
    }

    public void setRightContentTextColor(int rightContentColor) {
        if (tvRightContent != null) {
            tvRightContent.setTextColor(rightContentColor);
        }
    }

    public void setContentView(OnCreateViewListener listener) {
        // With a null listener nothing changes. Otherwise llContent is emptied and receives only
        // the one view the listener returns.
        if (listener != null) {
            llContent.removeAllViews();
            contentView = listener.onCreateContentView(inflater, llContent);
            llContent.addView(contentView);
        }
    }

    public void setLine(int lines) {
        if (tvLeftContent != null) {
            // Counts of zero or below are raised to 1.
            tvLeftContent.setMaxLines(lines <= 0 ? 1 : lines);
        }
    }
}
