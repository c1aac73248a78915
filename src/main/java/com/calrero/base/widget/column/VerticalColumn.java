/*
 * Builds a form row with a title, an optional subtitle, a left value that falls back to a hint, a
 * right-hand text, a divider line, a warning line and a slot for a caller-built content view. The
 * left side's state lives in leftHint, leftContent and otherContent. Each left-side setter changes
 * one or two of these and then calls setLeftText, which redraws tvLeftContent from all three.
 * columnScene combined with LPABTestUtils.getFivePlanAB() chooses the title style, the left text
 * size and colour, and whether the subtitle shows. Highlight mode recolours the divider and shows
 * or hides the warning text.
 */
package com.calrero.base.widget.column;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.interfaces.OnCreateViewListener;
import com.calrero.base.manager.LPABTestUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.base.BaseLinearLayout;

public class VerticalColumn extends BaseLinearLayout {
    private TextView tvTitle;
    protected LinearLayout llContent;
    private TextView tvLeftContent;
    private TextView annualIncome;
    private TextView tvRightContent;
    private TextView tvWarn;
    private View dividerLine;
    private View contentView;

    /**
     * 表示左侧填入的是空内容，当设置字符 始终显示黑色
     */
    private CharSequence leftContent;
    private CharSequence leftHint;
    /**
     * At most one of otherContent and leftContent is non-null after either setter runs.
     * setLeftContent clears otherContent, and setLeftOtherContent clears leftContent.
     */
    private CharSequence otherContent;
    /**
     * Only setColumnScene writes this, so it stays 0 until that call. Only the value 1 changes any
     * styling here.
     */
    private int columnScene;
    /**
     * Kept from the XML attribute so setColumnScene can pass it to setSubTitle again. The call in
     * initAttr blanks the subtitle unless columnScene is already 1 with the flag on.
     */
    private String subTitle;

    private TextView tvSubTitle;


    public VerticalColumn(Context context) {
        this(context, null);
    }

    public VerticalColumn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalColumn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 设置新五步样式 （字体大小等）
    public void setColumnScene(int columnScene) {
        this.columnScene = columnScene;
        // Title colour and size are changed only for scene 1 with the five-plan AB flag on.
        if (columnScene == 1 && LPABTestUtils.getFivePlanAB()) {
            setNewFiveStepStyle();
        }
        // The subtitle and left text both depend on columnScene, so both are redrawn after it
        // changes. The title style is only applied here, never reset, so moving from scene 1 to
        // another scene keeps the changed title.
        setSubTitle(subTitle);
        setLeftText();
    }

    /**
     * Calls tvTitle directly with no null check, so it relies on initView having already found the
     * title view.
     */
    private void setNewFiveStepStyle() {
        tvTitle.setTextColor(Color.parseColor("#FF344258"));
        tvTitle.setTextSize(14);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_vertical_column;
    }

    @Override
    protected void initView() {
        // Orientation is set in code, so the children always stack vertically whatever the layout
        // file declares.
        setOrientation(LinearLayout.VERTICAL);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSubTitle = (TextView) findViewById(R.id.tv_subTitle);
        llContent = (LinearLayout) findViewById(R.id.llContent);
        tvLeftContent = (TextView) findViewById(R.id.tvLeftContent);
        tvRightContent = (TextView) findViewById(R.id.tvRightContent);
        dividerLine = findViewById(R.id.dividerLine);
        tvWarn = (TextView) findViewById(R.id.warn);
        annualIncome = (TextView) findViewById(R.id.annual_income);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        // Reads the VerticalColumn styleable. If rightContentColor is absent, the same default
        // colour as HorizontalColumn's hint is used.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalColumn, defStyleAttr, 0);
        String title = typedArray.getString(R.styleable.VerticalColumn_columnTitle);
        subTitle = typedArray.getString(R.styleable.VerticalColumn_columSubTitle);
        String leftHint = typedArray.getString(R.styleable.VerticalColumn_leftHintContent);
        String rightContent = typedArray.getString(R.styleable.VerticalColumn_rightContent);
        int rightContentColor = typedArray.getColor(R.styleable.VerticalColumn_rightContentColor, 0xff999999);
        // At this point columnScene is usually 0, so this call normally clears the subtitle;
        // setColumnScene shows it later.
        setSubTitle(subTitle);
        setTitle(title);
        setLeftHint(leftHint);
        setRightContent(rightContent);
        setRightContentTextColor(rightContentColor);
        typedArray.recycle();
    }

    private void setSubTitle(String subTitle) {
        // All three conditions must hold for the text to show. Otherwise the text is set to the
        // empty string and the view's visibility is left unchanged.
        tvSubTitle.setText((columnScene == 1 && LPABTestUtils.getFivePlanAB() && !TextUtils.isEmpty(subTitle)) ? subTitle : "");

    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * These setters only swap the stored reference; they do not add the new view to the layout.
     * Later calls such as setTitle or setLeftText write to whichever view was stored last.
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
     * Hides the annual income line if any argument is null, or if both computed strings are empty.
     * Otherwise annualIncomeFormat is used as a string resource with min then max as its
     * arguments. For example, if only maxIncome is non-empty, the line still shows, and minIncome
     * is passed exactly as calculateAnnualIncome returned it.
     */
    public void updateAnnualIncome(Integer minSalary, Integer maxSalary, Integer salaryMonth, int annualIncomeFormat) {
        if (minSalary == null || maxSalary == null || salaryMonth == null) {
            annualIncome.setVisibility(View.GONE);
        } else {
            String maxIncome = BaseUtils.calculateAnnualIncome(getContext(), maxSalary, salaryMonth);
            String minIncome = BaseUtils.calculateAnnualIncome(getContext(), minSalary, salaryMonth);
            if (TextUtils.isEmpty(maxIncome) && TextUtils.isEmpty(minIncome)) {
                annualIncome.setVisibility(View.GONE);
            } else {
                annualIncome.setVisibility(View.VISIBLE);
                annualIncome.setText(getContext().getString(annualIncomeFormat, minIncome, maxIncome));
            }

        }
    }

    /**
     * 获取左侧有效内容
     */
    public String getLeftStringContent() {
        // Null and empty both map to "", so callers never get null. While setLeftOtherContent is
        // in force, this also returns "" because leftContent is cleared.
        return TextUtils.isEmpty(leftContent) ? "" : leftContent.toString();
    }

    /**
     * 设置高亮模式
     */
    public void setHighMode(boolean isHighMode, String warnContent) {
        // Picks the neutral line colour by default and switches to the highlight colour only when
        // isHighMode is true; the divider is repainted on every call.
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
        // The warning text is taken from the view tag under base_error_view_tag, and only in
        // highlight mode. Turning highlight off passes "", which hides tvWarn and clears its text.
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
        // Clearing otherContent lets the new content show; otherwise setLeftText would overwrite
        // it with the special text.
        this.otherContent = null;
        setLeftText();
    }

    /**
     * 标识左侧特殊文字
     */
    public void setLeftOtherContent(CharSequence content) {
        this.otherContent = content;
        // Clearing leftContent means the special text is drawn over the hint's colour and size,
        // not over the content's.
        this.leftContent = null;
        setLeftText();
    }

    public void setLeftHint(CharSequence leftHint) {
        this.leftHint = leftHint;
        setLeftText();
    }

    /**
     * Applies the layers in the order hint, content, special text, and each later non-empty layer
     * overwrites the text. The result is priority otherContent over leftContent over leftHint.
     * otherContent replaces only the text and keeps the colour, size and typeface of the layer
     * drawn before it. If all three are empty, the view keeps its previous text; for example,
     * setLeftContent(null) with no hint leaves the old value showing.
     */
    private void setLeftText() {
        if (tvLeftContent != null) {
            if (!TextUtils.isEmpty(this.leftHint)) {
                tvLeftContent.setText(this.leftHint);
                // setTextSize(int) is in sp, so scene 1 with the flag on uses 16sp and the other
                // case uses 18sp.
                if (columnScene == 1 && LPABTestUtils.getFivePlanAB()) {
                    tvLeftContent.setTextColor(Color.parseColor("#FFA6B1BF"));
                    tvLeftContent.setTextSize(16);
                } else {
                    tvLeftContent.setTextColor(getResources().getColor(R.color.color_BABCC5));
                    tvLeftContent.setTextSize(18);
                }
                tvLeftContent.setTypeface(Typeface.DEFAULT);
            }
            if (!TextUtils.isEmpty(this.leftContent)) {
                tvLeftContent.setText(this.leftContent);
                tvLeftContent.setTextColor(getResources().getColor(R.color.color_07132B));
                tvLeftContent.setTypeface(Typeface.DEFAULT);
                if (columnScene == 1 && LPABTestUtils.getFivePlanAB()) {
                    tvLeftContent.setTextSize(16);
                } else {
                    tvLeftContent.setTextSize(18);
                }
            }
            if (!TextUtils.isEmpty(this.otherContent)) {
                tvLeftContent.setText(this.otherContent);
            }
        }
    }

    /**
     * 清除左侧内容，还原到提示状态
     */
    public void clearLeftText() {
        // Resets to the hint colour and typeface but does not change the text size or clear
        // otherContent. A later setLeftText call will therefore show otherContent again if it is
        // still set.
        this.leftContent = null;
        if (!TextUtils.isEmpty(this.leftHint)) {
            tvLeftContent.setText(this.leftHint);
            tvLeftContent.setTextColor(getResources().getColor(R.color.color_BABCC5));
            tvLeftContent.setTypeface(Typeface.DEFAULT);
        } else {
            tvLeftContent.setText("");
        }
    }

    public void setRightContent(CharSequence rightContent) {
        if (tvRightContent != null) {
            tvRightContent.setText(rightContent);
        }
    }

    // 设置右侧textview的颜色
    public void setRightContentTextColor(int rightContentColor) {
        if (tvRightContent != null) {
            tvRightContent.setTextColor(rightContentColor);
        }
    }

    public void setContentView(OnCreateViewListener listener) {
        // A null listener leaves the existing children in place. Otherwise every child of
        // llContent is removed and replaced by the single view that the listener builds with the
        // inherited inflater.
        if (listener != null) {
            llContent.removeAllViews();
            contentView = listener.onCreateContentView(inflater, llContent);
            llContent.addView(contentView);
        }
    }

    public void setLine(int lines) {
        if (tvLeftContent != null) {
            // Zero or negative counts become 1, so the left text always shows at least one line.
            tvLeftContent.setMaxLines(lines <= 0 ? 1 : lines);
        }
    }
}
