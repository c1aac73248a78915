/*
 * Lays out label views in a grid with a fixed number of equal-width cells per row and tracks which
 * labels are selected. onMeasure divides the available width evenly among mLabelRows cells and
 * derives one row height from the font metrics plus vertical padding, then forces every child to
 * that exact cell size. Selection lives in two places that must agree: the isSelect flag in each
 * child's LabelTagInfo tag, and the index list mSelectLabelIndexs, which onLayout rebuilds from
 * those tags on every pass. Label clicks go through clickAndSelect, which restyles the views,
 * updates the list and then notifies the select and click listeners.
 */
package com.calrero.job.labels.flow.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.job.labels.R;
import com.calrero.job.labels.flow.FlowAdapter;
import com.calrero.job.labels.flow.FlowConst;
import com.calrero.job.labels.flow.FlowParams;
import com.calrero.job.labels.flow.LabelSelectMode;
import com.calrero.job.labels.flow.LabelTagInfo;
import com.calrero.job.labels.flow.OnLabelClickListener;
import com.calrero.job.labels.flow.OnLabelSelectListener;
import com.calrero.job.labels.util.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 固定行数行列布局
 */

public class FlowFixedLayout extends ViewGroup {
    /**
     * 标签布局属性
     */
    private FlowParams mFlowParams = new FlowParams();
    /**
     * 已选中标签的位置
     */
    private List<Integer> mSelectLabelIndexs = new ArrayList<>();
    /**
     * 监听点击事件
     */
    private List<OnLabelClickListener> mOnLabelClickListeners = new ArrayList<>();
    /**
     * 监听选中事件
     */
    private List<OnLabelSelectListener> mOnLabelSelectListeners = new ArrayList<>();
    /**
     * 标签的选择方式
     */
    private LabelSelectMode mLabelSelectMode;

    /**
     * Kept to create TextViews and to convert the stored sp text size back to pixels during
     * measuring.
     */
    private Context mContext;
    /**
     * Used only in onMeasure to read font metrics for the row height; it is never drawn with.
     */
    private TextPaint mTextPaint;

    /**
     * 每行的标签数
     */
    private int mLabelRows;
    /**
     * 列宽
     */
    private int mRowWidth;
    /**
     * 行高
     */
    private int mRowHeight;
    /**
     * Selection cap for MULTI mode, Integer.MAX_VALUE unless the attribute sets it. Once reached,
     * clicking an unselected label changes nothing and only reports isOverSize true to click
     * listeners.
     */
    private int mMultiSelectMaxNum;

    public FlowFixedLayout(Context context) {
        this(context, null);
    }

    public FlowFixedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads every styling attribute into mFlowParams, with 3 cells per row by default; the
     * select-mode integer, defaulting to 2, is mapped through LabelSelectMode.create.
     */
    public FlowFixedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mTextPaint = new TextPaint();
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.FlowFixedLayout, defStyleAttr, 0);
        mLabelRows = t.getInteger(R.styleable.FlowFixedLayout_ffl_label_rows, 3);
        mMultiSelectMaxNum = t.getInt(R.styleable.FlowFixedLayout_ffl_label_multiSelect_maxNum, Integer.MAX_VALUE);
        mFlowParams.background = t.getResourceId(R.styleable.FlowFixedLayout_ffl_label_background, FlowConst.DEFAULT_LABEL_BACKGROUND);
        mFlowParams.selectBackground = t.getResourceId(R.styleable.FlowFixedLayout_ffl_label_select_background, FlowConst.DEFAULT_LABEL_SELECT_BACKGROUND);
        // The attribute is read in pixels but stored in sp, because addLabel passes it to
        // TextView.setTextSize(float), which takes sp, and onMeasure converts it back to pixels
        // for the paint.
        mFlowParams.textSize = CommonUtils.px2sp(context, t.getDimension(R.styleable.FlowFixedLayout_ffl_label_textSize, CommonUtils.sp2px(context, 13.0F)));
        mFlowParams.textColor = t.getColor(R.styleable.FlowFixedLayout_ffl_label_textColor, FlowConst.DEFAULT_LABEL_TEXT_COLOR);
        mFlowParams.selectTextColor = t.getColor(R.styleable.FlowFixedLayout_ffl_label_select_textColor, FlowConst.DEFAULT_LABEL_SELECT_TEXT_COLOR);
        mFlowParams.paddingLeft = t.getDimensionPixelSize(R.styleable.FlowFixedLayout_ffl_label_paddingLeft, CommonUtils.dp2px(context, 12.0F));
        mFlowParams.paddingTop = t.getDimensionPixelSize(R.styleable.FlowFixedLayout_ffl_label_paddingTop, CommonUtils.dp2px(context, 7.0F));
        mFlowParams.paddingRight = t.getDimensionPixelSize(R.styleable.FlowFixedLayout_ffl_label_paddingRight, CommonUtils.dp2px(context, 12.0F));
        mFlowParams.paddingBottom = t.getDimensionPixelSize(R.styleable.FlowFixedLayout_ffl_label_paddingBottom, CommonUtils.dp2px(context, 7.0F));
        mFlowParams.horizontalSpaceSize = t.getDimensionPixelSize(R.styleable.FlowFixedLayout_ffl_label_horizontal_space, CommonUtils.dp2px(context, 10.0F));
        mFlowParams.verticalSpaceSize = t.getDimensionPixelSize(R.styleable.FlowFixedLayout_ffl_label_vertical_space, CommonUtils.dp2px(context, 12.0F));
        //标签的选择方式
        mLabelSelectMode = LabelSelectMode.create(t.getInteger(R.styleable.FlowFixedLayout_ffl_label_selectMode, 2));
        // All values must be read before the TypedArray is recycled; it must not be touched
        // afterwards.
        t.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int actualWidth = parentWidth - getPaddingLeft() - getPaddingRight();
        // Example: 330px of usable width, 3 cells and 10px spacing give (330 - 2*10) / 3 = 103.33,
        // truncated to 103, so up to a few pixels stay unused at the right edge.
        mRowWidth = (int) ((actualWidth - (mLabelRows - 1) * mFlowParams.horizontalSpaceSize) / (float) mLabelRows);
        mTextPaint.setTextSize(CommonUtils.sp2px(mContext, mFlowParams.textSize));
        // Every row is the same height: font bottom minus top, plus vertical padding. Children are
        // measured to exactly this size whatever their content, so long text is cut off by the
        // single-line ellipsis set in addLabel.
        mRowHeight = getTextHeightForInt(mTextPaint) + mFlowParams.paddingTop + mFlowParams.paddingBottom;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mRowWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mRowHeight, MeasureSpec.EXACTLY));
        }
        // Ceiling division of children by cells per row: 7 children with 3 per row give 2 + 1 = 3
        // rows, and a height of 3 row heights plus 2 vertical spaces plus padding.
        int rows = childCount / mLabelRows + (childCount % mLabelRows == 0 ? 0 : 1);
        int parentHeight = mRowHeight * rows + (rows - 1) * mFlowParams.verticalSpaceSize + getPaddingTop() + getPaddingBottom();
        // With no children the (rows - 1) spacing term would be negative, so the height is forced
        // to 0 instead.
        setMeasuredDimension(parentWidth, rows == 0 ? 0 : parentHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The selection list is rebuilt from the tags here, and each tag's position is rewritten
        // to its current child index. After views are added or removed, positions and the list are
        // only correct again once this pass has run.
        mSelectLabelIndexs.clear();
        int childCount = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Every child needs a LabelTagInfo tag; addLabel and addExpandLabel both set one, and
            // a view added any other way would fail on the field writes below.
            LabelTagInfo tagInfo = (LabelTagInfo) child.getTag();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            child.layout(left, top, left + childWidth, top + childHeight);
            tagInfo.position = i;
            if (tagInfo.isSelect) mSelectLabelIndexs.add(i);

            left += childWidth + mFlowParams.horizontalSpaceSize;
            // Wraps after the last cell of a row: with 3 per row, indexes 2, 5 and 8 move the next
            // child back to the left padding and down one row plus vertical spacing.
            if (i % mLabelRows == mLabelRows - 1) {
                left = getPaddingLeft();
                top += mRowHeight + mFlowParams.verticalSpaceSize;
            }
        }
    }

    /**
     * Relies on tagInfo.position from the last layout. In SINGLE mode, clicking a new label
     * replaces the whole selection and clicking a selected one clears it. MULTI toggles the label
     * within mMultiSelectMaxNum. Any other mode only reaches the click listeners. Select listeners
     * always fire before click listeners.
     */
    private void clickAndSelect(TextView textView) {
        if (!(textView.getTag() instanceof LabelTagInfo)) return;
        LabelTagInfo tagInfo = (LabelTagInfo) textView.getTag();
        int position = tagInfo.position;
        String labelText = tagInfo.text;
        if (mLabelSelectMode == LabelSelectMode.SINGLE) {//单选
            if (!mSelectLabelIndexs.contains(position)) {//没选择
                // Every index in the list is restyled as unselected, not just one, so a list that
                // selectLabel filled with several entries is still fully reset. A child without a
                // tag gets a fresh LabelTagInfo so the false flag has somewhere to live.
                for (int i = 0; i < mSelectLabelIndexs.size(); i++) {
                    View view = getChildAt(mSelectLabelIndexs.get(i));
                    if (view instanceof TextView) {
                        TextView textView1 = (TextView) view;
                        textView1.setBackgroundResource(mFlowParams.background);
                        textView1.setTextColor(mFlowParams.textColor);
                        textView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        LabelTagInfo tagInfo1;
                        if (textView1.getTag() instanceof LabelTagInfo) {
                            tagInfo1 = (LabelTagInfo) textView1.getTag();
                        } else {
                            tagInfo1 = new LabelTagInfo();
                            textView1.setTag(tagInfo1);
                        }
                        tagInfo1.isSelect = false;
                    }
                }
                // Cleared before the new position is added, so the list ends with exactly one
                // entry.
                mSelectLabelIndexs.clear();
                tagInfo.isSelect = true;
                textView.setBackgroundResource(mFlowParams.selectBackground);
                textView.setTextColor(mFlowParams.selectTextColor);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mSelectLabelIndexs.add(position);
                onLabelSelect(position, labelText, true);
            } else {//已选中的再次点击，则取消选中
                // The clicked label's own index is in the list, so this loop also restyles it as
                // unselected; afterwards nothing is selected.
                for (int i = 0; i < mSelectLabelIndexs.size(); i++) {
                    View view = getChildAt(mSelectLabelIndexs.get(i));
                    if (view instanceof TextView) {
                        TextView textView1 = (TextView) view;
                        textView1.setBackgroundResource(mFlowParams.background);
                        textView1.setTextColor(mFlowParams.textColor);
                        textView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        LabelTagInfo tagInfo1;
                        if (textView1.getTag() instanceof LabelTagInfo) {
                            tagInfo1 = (LabelTagInfo) textView1.getTag();
                        } else {
                            tagInfo1 = new LabelTagInfo();
                            textView1.setTag(tagInfo1);
                        }
                        tagInfo1.isSelect = false;
                    }
                }
                mSelectLabelIndexs.clear();
                onLabelSelect(position, labelText, false);
            }
        } else if (mLabelSelectMode == LabelSelectMode.MULTI) {//多选
            // Taken before any change and used only to check the cap when adding.
            int selectSize = mSelectLabelIndexs.size();
            if (mSelectLabelIndexs.contains(position)) {//从选中的列表中移除
                // Boxing to Integer makes this remove by value; remove(int) would drop the element
                // at that index instead.
                mSelectLabelIndexs.remove((Integer) position);
                tagInfo.isSelect = false;
                textView.setBackgroundResource(mFlowParams.background);
                textView.setTextColor(mFlowParams.textColor);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                onLabelSelect(position, labelText, false);
            } else {
                // Example: cap 2 with two labels selected; clicking a third reports isOverSize
                // true and returns, so the normal click report at the end is skipped.
                if (selectSize >= mMultiSelectMaxNum) {
                    onLabelClick(position, labelText, true);
                    return;
                }
                mSelectLabelIndexs.add(position);
                tagInfo.isSelect = true;
                textView.setBackgroundResource(mFlowParams.selectBackground);
                textView.setTextColor(mFlowParams.selectTextColor);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                onLabelSelect(position, labelText, true);
            }
        }
        // Reached by every path except the over-cap return, and it is the only effect when the
        // mode is neither SINGLE nor MULTI.
        onLabelClick(position, labelText, false);
    }

    /**
     * Listeners run in the order they were added.
     */
    private void onLabelSelect(int position, String label, boolean isSelect) {
        for (OnLabelSelectListener listener : mOnLabelSelectListeners) {
            listener.onSelect(position, label, isSelect);
        }
    }

    private void onLabelClick(int position, String label, boolean isOverSize) {
        for (OnLabelClickListener listener : mOnLabelClickListeners) {
            listener.onClick(position, label, isOverSize);
        }
    }


    /**
     * 批量设置标签参数
     *
     * @param flowParams
     */
    public void setLabelParams(FlowParams flowParams) {
        // Only requests a new measure and layout when copyFrom returns true. Existing TextViews
        // keep the colors, backgrounds and padding they were built with; only the cell sizing and
        // spacing change.
        if (mFlowParams.copyFrom(flowParams)) {
            requestLayout();
        }
    }

    /**
     * 设置标签的选择模式
     *
     * @param selectMode
     */
    public void setSelectMode(LabelSelectMode selectMode) {
        mLabelSelectMode = selectMode;
        // A cap of 0 would block every selection in MULTI mode, so switching to MULTI lifts it to
        // unlimited.
        if (mMultiSelectMaxNum == 0 && mLabelSelectMode == LabelSelectMode.MULTI) {
            mMultiSelectMaxNum = Integer.MAX_VALUE;
        }
    }


    /**
     * 设置多选模式下的最大选择数，小于已选数量则无效
     *
     * @param maxSize 最大选择数
     */
    public void setMultiSelectMaxNum(int maxSize) {
        // Ignored unless the mode is already MULTI, so setSelectMode must come first. A cap below
        // the current selection count is also ignored: with 3 selected, a call with 2 has no
        // effect.
        if (mLabelSelectMode != LabelSelectMode.MULTI) return;
        if (maxSize < mSelectLabelIndexs.size()) return;
        mMultiSelectMaxNum = maxSize;
    }

    /**
     * 获取textView高度
     *
     * @param paint
     * @return
     */
    private int getTextHeightForInt(Paint paint) {
        // Top to bottom is the font's full extent, larger than ascent plus descent alone, so no
        // glyph is clipped in the fixed row height.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return fm.bottom - fm.top;
    }


    /**
     * 添加标签
     */
    public void addLabel(String label, boolean isSelect) {
        // Creates a label whose tag holds its text and selection flag. The selection is not added
        // to mSelectLabelIndexs here; onLayout picks it up from the tag, and the position is
        // assigned there too.
        final TextView textView = new TextView(mContext);
        LabelTagInfo tagInfo = new LabelTagInfo();
        tagInfo.text = label;
        textView.setTag(tagInfo);
        textView.setIncludeFontPadding(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The view shows "" for a null or empty label, but the tag keeps the raw value, so a null
        // label can never match in selectLabel or unSelectLabel.
        textView.setText(TextUtils.isEmpty(label) ? "" : label);
        textView.setTextSize(mFlowParams.textSize);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);

        // In DISABLE mode the requested selection is ignored and the label starts unselected.
        if (mLabelSelectMode == LabelSelectMode.DISABLE || !isSelect) {
            textView.setTextColor(mFlowParams.textColor);
            textView.setBackgroundResource(mFlowParams.background);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            tagInfo.isSelect = isSelect;
            textView.setBackgroundResource(mFlowParams.selectBackground);
            textView.setTextColor(mFlowParams.selectTextColor);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        textView.setPadding(mFlowParams.paddingLeft, mFlowParams.paddingTop,
                mFlowParams.paddingRight, mFlowParams.paddingBottom);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Exceptions from the analytics call are caught and ignored so that clickAndSelect
                // still runs.
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                clickAndSelect(textView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // These layout params are not used for sizing, since onMeasure measures each child to the
        // exact cell size.
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds a view that takes a grid cell like a label but has its own click listener instead of
     * clickAndSelect. Its tag has isExpand set and no text, so selectLabel and unSelectLabel never
     * match it. Inflating with a null parent discards the root's layout params from the XML.
     */
    public void addExpandLabel(int layoutId, View.OnClickListener listener){
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        LabelTagInfo exTagInfo = new LabelTagInfo();
        exTagInfo.isExpand = true;
        view.setTag(exTagInfo);
        view.setOnClickListener(listener);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
    }

    /**
     * Appends the adapter's labels after any existing children in adapter order, with null texts
     * replaced by "". An adapter with no labels adds nothing.
     */
    public void addFlowAdapter(FlowAdapter flowAdapter) {
        int labelSize = flowAdapter.getLabelSize();
        if (labelSize <= 0) return;
        for (int i = 0; i < labelSize; i++) {
            boolean isSelect = flowAdapter.isSelectLabel(i);
            String tag = flowAdapter.getLabelText(i);
            if (tag == null) {
                tag = "";
            }
            addLabel(tag, isSelect);
        }

    }

    /**
     * 移除标签
     *
     * @param position
     */
    public void removeLabel(int position) {
        // Later children shift down by one index. Their list entries and tag positions stay stale
        // until the layout requested by the removal rebuilds them.
        int size = getChildCount();
        if (position < size) {
            removeViewAt(position);
            if (mSelectLabelIndexs.contains(position))
                mSelectLabelIndexs.remove((Integer) position);
        }
    }

    /**
     * 获取已选中的标签位置
     *
     * @return
     */
    public List<Integer> getSelectLabelIndexs() {
        // Returns the live list, not a copy. It is cleared and refilled on every layout, so
        // callers holding it see those changes.
        return mSelectLabelIndexs;
    }

    /**
     * 设置已选择的标签，如果标签是选择状态，则无效
     *
     * @param label
     */
    public void selectLabel(String label) {
        // Selects every TextView whose tag text equals the label, including duplicates. It does
        // not clear other selections in SINGLE mode, does not check mMultiSelectMaxNum and
        // notifies no listeners.
        if (TextUtils.isEmpty(label)) return;
        if (mLabelSelectMode != LabelSelectMode.SINGLE && mLabelSelectMode != LabelSelectMode.MULTI)
            return;
        int labelSize = getChildCount();
        for (int i = 0; i < labelSize; i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                if (!(view.getTag() instanceof LabelTagInfo)) continue;
                LabelTagInfo labelTagInfo = (LabelTagInfo) view.getTag();
                if (!label.equals(labelTagInfo.text)) {
                    continue;
                }
                TextView textView = (TextView) view;
                textView.setBackgroundResource(mFlowParams.selectBackground);
                textView.setTextColor(mFlowParams.selectTextColor);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                labelTagInfo.isSelect = true;
                // Guards against adding the same index twice when the label is already selected.
                if (!mSelectLabelIndexs.contains(i)) {
                    mSelectLabelIndexs.add(i);
                }
            }
        }
    }

    /**
     * 设置不选择的标签，如果标签是未选择状态，则无效
     *
     * @param label
     */
    public void unSelectLabel(String label) {
        // Mirror of selectLabel: every matching TextView is restyled and unflagged, and no
        // listeners are notified.
        if (TextUtils.isEmpty(label)) return;
        if (mLabelSelectMode != LabelSelectMode.SINGLE && mLabelSelectMode != LabelSelectMode.MULTI)
            return;
        int labelSize = getChildCount();
        for (int i = 0; i < labelSize; i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                if (!(view.getTag() instanceof LabelTagInfo)) continue;
                LabelTagInfo labelTagInfo = (LabelTagInfo) view.getTag();
                if (!label.equals(labelTagInfo.text)) {
                    continue;
                }
                TextView textView = (TextView) view;
                textView.setBackgroundResource(mFlowParams.background);
                textView.setTextColor(mFlowParams.textColor);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                labelTagInfo.isSelect = false;
                if (mSelectLabelIndexs.contains(i)) {
                    // Boxing to Integer makes this remove by value rather than by index.
                    mSelectLabelIndexs.remove((Integer) i);
                }
            }
        }
    }

    /**
     * 添加监听点击
     *
     * @param listener
     */
    public void addOnLabelClickListener(OnLabelClickListener listener) {
        // Null and already registered listeners, compared with equals, are ignored, so a listener
        // is never called twice per event.
        if (listener != null && !mOnLabelClickListeners.contains(listener)) {
            mOnLabelClickListeners.add(listener);
        }
    }


    /**
     * 添加监听选择
     *
     * @param listener
     */
    public void addOnLabelSelectListener(OnLabelSelectListener listener) {
        // Same rule as click listeners: null and duplicates are ignored.
        if (listener != null && !mOnLabelSelectListeners.contains(listener)) {
            mOnLabelSelectListeners.add(listener);
        }
    }
}
