/*
 * Lays out text labels left to right, wrapping them into rows, and keeps track of which labels are
 * selected. onMeasure measures every child and shrinks any that is too wide. It records each row's
 * tallest height in mLineLabelsHeightMap and sizes the view. onLayout reuses those row heights to
 * centre each child vertically in its row, writes the child index into the child's
 * LabelTagInfo.position, and adds tag-selected children to mSelectLabelIndexs. Clicks go through
 * clickAndSelect, which restyles labels according to the selection mode and then notifies the
 * select and click listeners.
 */
package com.calrero.job.labels.flow.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowLayout extends ViewGroup {
	
	private Context                       mContext;
	/**
	 * Maps a row index to the tallest child height in that row. It is rebuilt on every onMeasure
	 * and read by onLayout, so layout depends on a measure pass having filled in every row it
	 * reaches.
	 */
	private Map<Integer, Integer>         mLineLabelsHeightMap    = new HashMap<>();
	private FlowParams                    mFlowParams             = new FlowParams();
	/**
	 * Child indices of the selected labels, kept in step with each child's LabelTagInfo.isSelect
	 * flag; the indices are used directly with getChildAt.
	 */
	private List<Integer>                 mSelectLabelIndexs      = new ArrayList<>();
	private List<OnLabelClickListener>    mOnLabelClickListeners  = new ArrayList<>();
	private List<OnLabelSelectListener>   mOnLabelSelectListeners = new ArrayList<>();
	private boolean                       mSingleLine;
	/**
	 * When set together with mSingleLine, onMeasure compares against Integer.MAX_VALUE instead of
	 * the content width, so the single row never wraps.
	 */
	private boolean                       mSingleLineExtend;
	private int                           mMultiSelectMaxNum;
	private LabelSelectMode mLabelSelectMode;
	
	
	/**
	 * In SINGLE mode, clicking an unselected label restyles and clears every stored selection
	 * before selecting this one, and clicking the selected label clears everything. MULTI mode
	 * toggles the clicked label, subject to mMultiSelectMaxNum. Any other mode only reaches the
	 * final click notification. The position used here comes from the tag, which onLayout assigns.
	 */
	private void clickAndSelect(final TextView textView) {
		if (!(textView.getTag() instanceof LabelTagInfo)) {
			return;
		}
		LabelTagInfo tag = (LabelTagInfo) textView.getTag();
		int          position = tag.position;
		String       text     = tag.text;
		
		if (mLabelSelectMode == LabelSelectMode.SINGLE) {
			if (!mSelectLabelIndexs.contains(position)) {
				for (int i = 0; i < mSelectLabelIndexs.size(); i++) {
					// Stored values are child indices, so they address the same views only while
					// the order of children is unchanged.
					View view = getChildAt(mSelectLabelIndexs.get(i));
					if (view instanceof TextView) {
						TextView                   flowLabelView = (TextView) view;
						LabelTagInfo flowLabel    ;
						flowLabelView.setBackgroundResource(mFlowParams.background);
						flowLabelView.setTextColor(mFlowParams.textColor);
						flowLabelView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
						if (flowLabelView.getTag() instanceof LabelTagInfo) {
							flowLabel = (LabelTagInfo) flowLabelView.getTag();
						}else {
							// A child without a tag is given a fresh one so that its isSelect flag
							// can still be reset.
							flowLabel = new LabelTagInfo();
							flowLabelView.setTag(flowLabel);
						}
						flowLabel.isSelect = false;
					}
				}
				mSelectLabelIndexs.clear();
				tag.isSelect=true;
				textView.setBackgroundResource(this.mFlowParams.selectBackground);
				textView.setTextColor(this.mFlowParams.selectTextColor);
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				mSelectLabelIndexs.add(position);
				onLabelSelect(position, text, true);
			} else {
				// Clicking the current single selection: with [3] selected and label 3 clicked,
				// label 3 returns to normal style, the list empties and select listeners get (3,
				// text, false).
				for (int i = 0; i < mSelectLabelIndexs.size(); i++) {
					View view = getChildAt(mSelectLabelIndexs.get(i));
					if (view instanceof TextView) {
						TextView                   flowLabelView = (TextView) view;
						LabelTagInfo flowLabel    ;
						flowLabelView.setBackgroundResource(mFlowParams.background);
						flowLabelView.setTextColor(mFlowParams.textColor);
						flowLabelView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
						if (flowLabelView.getTag() instanceof LabelTagInfo) {
							flowLabel = (LabelTagInfo) flowLabelView.getTag();
						}else {
							flowLabel = new LabelTagInfo();
							flowLabelView.setTag(flowLabel);
						}
						flowLabel.isSelect = false;
					}
				}
				mSelectLabelIndexs.clear();
				onLabelSelect(position, text, false);
			}
		} else if (mLabelSelectMode == LabelSelectMode.MULTI) {
			if (mSelectLabelIndexs.contains(position)) {
				// The cast to Integer makes this call remove(Object), so the value is removed
				// rather than the element at index position.
				mSelectLabelIndexs.remove((Integer) position);
				tag.isSelect=false;
				textView.setBackgroundResource(mFlowParams.background);
				textView.setTextColor(mFlowParams.textColor);
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				onLabelSelect(position, text, false);
			} else {
				
				// For example, with a maximum of 2 and [0, 4] selected, clicking 5 fires
				// onLabelClick(5, text, true) and returns early, skipping the normal click
				// notification below.
				if (mSelectLabelIndexs.size() >= mMultiSelectMaxNum) {
					onLabelClick(position, text, true);
					return;
				}
				
				mSelectLabelIndexs.add(position);
				tag.isSelect=true;
				textView.setBackgroundResource(this.mFlowParams.selectBackground);
				textView.setTextColor(this.mFlowParams.selectTextColor);
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				onLabelSelect(position, text, true);
			}
		}
		// Reached on every path except the limit return, with selectLimit false.
		onLabelClick(position,text,false);
	}
	
	
	/**
	 * 标签选择回调
	 *
	 * @param position 标签位置
	 * @param text     标签内容
	 * @param select   标签是否被选中
	 */
	private void onLabelSelect(int position, String text, boolean select) {
		for (OnLabelSelectListener l : mOnLabelSelectListeners) {
			l.onSelect(position, text, select);
		}
	}
	
	/**
	 * selectLimit is true only when a MULTI click is refused because the maximum is reached.
	 */
	private void onLabelClick(int position,String text,boolean selectLimit){
		for (OnLabelClickListener clickListener : mOnLabelClickListeners) {
			clickListener.onClick(position,text,selectLimit);
		}
	}
	
	public void setLabelParams(FlowParams flowParams) {
		// The layout is requested only when copyFrom reports true.
		if (this.mFlowParams.copyFrom(flowParams)){
			requestLayout();
		}
	}
	
	public void setSelectMode(LabelSelectMode labelSelectMode) {
		this.mLabelSelectMode = labelSelectMode;
		// Switching to MULTI while the maximum is 0 lifts the limit to Integer.MAX_VALUE;
		// otherwise a limit of 0 would refuse every selection.
		if (mMultiSelectMaxNum == 0 && mLabelSelectMode == LabelSelectMode.MULTI) {
			mMultiSelectMaxNum = Integer.MAX_VALUE;
		}
	}
	
	/**
	 * Ignored unless the mode is already MULTI, and ignored when it is below the current selection
	 * count; for example, a value of 2 is rejected while 3 labels are selected.
	 */
	public void setMultiSelectMaxNum(int maxNum) {
		if (mLabelSelectMode != LabelSelectMode.MULTI) {
			return;
		}
		if (maxNum < mSelectLabelIndexs.size()) {
			return;
		}
		mMultiSelectMaxNum = maxNum;
	}
	
	/**
	 * Builds a single-line TextView that is ellipsized at the end and styled from mFlowParams as
	 * they are at call time. burning preselects the label unless the mode is DISABLE. The
	 * preselection lives only in the tag until the next onLayout adds its index to
	 * mSelectLabelIndexs.
	 */
	public void addLabel(String text, boolean burning) {
		final TextView textView = new TextView(mContext);
		LabelTagInfo tag = new LabelTagInfo();
		tag.text = text;
		textView.setTag(tag);

		textView.setIncludeFontPadding(false);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setText(!TextUtils.isEmpty(text) ? text : "");
		// textSize is held in sp because the constructor converts it back from pixels, and
		// setTextSize(float) reads its argument as sp.
		textView.setTextSize(this.mFlowParams.textSize);
		textView.setSingleLine();
		if (mLabelSelectMode == LabelSelectMode.DISABLE || !burning) {
			textView.setTextColor(this.mFlowParams.textColor);
			textView.setBackgroundResource(this.mFlowParams.background);
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		} else {
			tag.isSelect=true;
			textView.setBackgroundResource(this.mFlowParams.selectBackground);
			textView.setTextColor(this.mFlowParams.selectTextColor);
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		textView.setPadding(this.mFlowParams.paddingLeft, this.mFlowParams.paddingTop, this.mFlowParams.paddingRight, this.mFlowParams.paddingBottom);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit hooks bracket the click for instrumentation. The analytics
                // call is wrapped so that an exception from it cannot stop the selection logic.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                clickAndSelect(textView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // WRAP_CONTENT lets measureChild report the label's natural width, which onMeasure may
        // then shrink.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(textView, lp);
	}
	
	/**
	 * Appends one label per adapter item after any existing children, so the child indices are the
	 * adapter indices shifted by the earlier child count. A count of zero or less adds nothing,
	 * and null text becomes "".
	 */
	public void addFlowAdapter(FlowAdapter mAdapter) {
		int labelSize = mAdapter.getLabelSize();
		if (labelSize <= 0) {
			return;
		}
		for (int i = 0; i < labelSize; i++) {
			boolean burning   = mAdapter.isSelectLabel(i);
			String  labelText = mAdapter.getLabelText(i);
			addLabel(labelText == null ? "" : labelText, burning);
		}
	}
	
	
	public List<Integer> getSelectLabelIndexs() {
		// The internal list itself is returned, so changes made by a caller alter the selection
		// state directly.
		return mSelectLabelIndexs;
	}

    /**
     * 选中指定标签
     *
     * @param text 标签内容
     */
    public void selectLabel(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Matches every child whose tag text equals text, using the child index rather than
        // tag.position, and notifies no listeners. In SINGLE mode each match clears the others, so
        // with two labels sharing the text, the later one ends up as the only selection. In MULTI
        // mode every match is selected.
        if (mLabelSelectMode == LabelSelectMode.SINGLE || mLabelSelectMode == LabelSelectMode.MULTI) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = getChildAt(i);
                if (v instanceof TextView && v.getTag() instanceof LabelTagInfo) {
                    LabelTagInfo               tag           = (LabelTagInfo) v.getTag();
                    TextView                   flowLabelView = (TextView) v;
                    if (text.equals(tag.text)) {
                        if (mLabelSelectMode == LabelSelectMode.SINGLE) {
                            for (int j = 0; j < childCount; j++) {
                                View other = getChildAt(j);
                                // Unselects other labels by scanning the isSelect flags of all
                                // children, not by walking the index list as clickAndSelect does.
                                if (j != i && other instanceof TextView && other.getTag() instanceof LabelTagInfo
                                        && ((LabelTagInfo) other.getTag()).isSelect) {
                                    TextView otherView = (TextView) other;
                                    otherView.setBackgroundResource(mFlowParams.background);
                                    otherView.setTextColor(mFlowParams.textColor);
                                    otherView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                    ((LabelTagInfo) other.getTag()).isSelect = false;
                                }
                            }
                            mSelectLabelIndexs.clear();
                        }
                        flowLabelView.setBackgroundResource(mFlowParams.selectBackground);
                        flowLabelView.setTextColor(mFlowParams.selectTextColor);
                        flowLabelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tag.isSelect=true;
                        // Guards against storing the same index twice.
                        if (!mSelectLabelIndexs.contains(i)) {
                            mSelectLabelIndexs.add(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * 取消选中指定标签
     *
     * @param text 标签内容
     */
    public void unSelectLabel(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Unselects every child whose text matches, in both SINGLE and MULTI mode, without
        // notifying listeners.
        if (mLabelSelectMode == LabelSelectMode.SINGLE || mLabelSelectMode == LabelSelectMode.MULTI) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = getChildAt(i);
                if (v instanceof TextView && v.getTag() instanceof LabelTagInfo) {
                    LabelTagInfo tag = (LabelTagInfo) v.getTag();
                    TextView     flowLabelView = (TextView) v;

                    if (text.equals(tag.text)) {
                        flowLabelView.setBackgroundResource(mFlowParams.background);
                        flowLabelView.setTextColor(mFlowParams.textColor);
                        flowLabelView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tag.isSelect=false;
                        if (mSelectLabelIndexs.contains(i)) {
                            mSelectLabelIndexs.remove((Integer) i);
                        }
                    }
                }
            }
        }
    }
	
	public void addOnLabelClickListener(OnLabelClickListener l) {
		// Null listeners and listeners already present, judged by equals, are ignored; the same
		// rule holds for select listeners.
		if (l != null && !mOnLabelClickListeners.contains(l)) {
			mOnLabelClickListeners.add(l);
		}
	}

	
	public void addOnLabelSelectListener(OnLabelSelectListener l) {
		if (l != null && !mOnLabelSelectListeners.contains(l)) {
			mOnLabelSelectListeners.add(l);
		}
	}
	
	public FlowLayout(Context context) {
		this(context, null);
	}
	
	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		// Reads the XML attributes with these defaults: 13sp text, 12dp horizontal and 7dp
		// vertical label padding, a 10dp horizontal and 12dp vertical gap, no multi-select limit,
		// and mode code 2. The TypedArray is recycled once all values are read.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyle, 0);
		this.mFlowParams.background = ta.getResourceId(R.styleable.FlowLayout_label_background, FlowConst.DEFAULT_LABEL_BACKGROUND);
		this.mFlowParams.selectBackground = ta.getResourceId(R.styleable.FlowLayout_label_select_background, FlowConst.DEFAULT_LABEL_SELECT_BACKGROUND);
		// The size is read as pixels and converted back to sp so that addLabel can pass it to
		// setTextSize.
		this.mFlowParams.textSize = CommonUtils.px2sp(context, ta.getDimension(R.styleable.FlowLayout_label_textSize, CommonUtils.sp2px(context, 13)));
		this.mFlowParams.textColor = ta.getColor(R.styleable.FlowLayout_label_textColor, FlowConst.DEFAULT_LABEL_TEXT_COLOR);
		this.mFlowParams.selectTextColor = ta.getColor(R.styleable.FlowLayout_label_select_textColor, FlowConst.DEFAULT_LABEL_SELECT_TEXT_COLOR);
		this.mFlowParams.paddingLeft = ta.getDimensionPixelSize(R.styleable.FlowLayout_label_paddingLeft, (int) CommonUtils.dp2px(context, 12));
		this.mFlowParams.paddingTop = ta.getDimensionPixelSize(R.styleable.FlowLayout_label_paddingTop, (int) CommonUtils.dp2px(context, 7));
		this.mFlowParams.paddingRight = ta.getDimensionPixelSize(R.styleable.FlowLayout_label_paddingRight, (int) CommonUtils.dp2px(context, 12));
		this.mFlowParams.paddingBottom = ta.getDimensionPixelSize(R.styleable.FlowLayout_label_paddingBottom, (int) CommonUtils.dp2px(context, 7));
		this.mFlowParams.horizontalSpaceSize = ta.getDimensionPixelSize(R.styleable.FlowLayout_label_horizontal_space, (int) CommonUtils.dp2px(context, 10));
		this.mFlowParams.verticalSpaceSize = ta.getDimensionPixelSize(R.styleable.FlowLayout_label_vertical_space, (int) CommonUtils.dp2px(context, 12));
		mSingleLine = ta.getBoolean(R.styleable.FlowLayout_singleLine, false);
		mSingleLineExtend = ta.getBoolean(R.styleable.FlowLayout_singleLineExtend, false);
		mMultiSelectMaxNum = ta.getInt(R.styleable.FlowLayout_label_multiSelect_maxNum, Integer.MAX_VALUE);
		mLabelSelectMode = LabelSelectMode.create(ta.getInteger(R.styleable.FlowLayout_label_selectMode, 2));
		ta.recycle();
	}
	
	
	/**
	 * Repeats the wrapping rule of onMeasure with currentLineX as the right edge of the current
	 * child. For example, with a padding of 0, a width of 300, a gap of 10 and child widths 120,
	 * 120 and 80, the children end at 120 and 250. The third child would end at 340, so it wraps
	 * and is placed at 0..80. In single-line mode the first overflow stops layout, and the
	 * remaining children are not positioned.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int paddingLeft = getPaddingLeft();
		int width = getMeasuredWidth();
		int childNum = getChildCount();
		int paddingTop = getPaddingTop();
		int row = 0;
		int currentLineX = paddingLeft;
		int currentLineY;
		int currentLineYHeight;
		for (int i = 0; i < childNum; i++) {
			View child = getChildAt(i);
			int tw = child.getMeasuredWidth();
			int th = child.getMeasuredHeight();
			// A child adds no gap when it starts a row, which is detected by X still equalling
			// paddingLeft.
			currentLineX += (currentLineX == paddingLeft ? tw : this.mFlowParams.horizontalSpaceSize + tw);
			if (currentLineX > width - getPaddingRight()) {
				if (mSingleLine) {
					return;
				}
				currentLineX = tw + paddingLeft;
				// Moves down by the finished row's height plus the vertical gap.
				paddingTop += (this.mLineLabelsHeightMap.get(row) + this.mFlowParams.verticalSpaceSize);
				row++;
				currentLineYHeight = this.mLineLabelsHeightMap.get(row);
				// Centres the child in its row; for example, a 30px child in a 40px row gets a 5px
				// offset.
				currentLineY = paddingTop + (currentLineYHeight - th) / 2;
			} else {
				currentLineYHeight = this.mLineLabelsHeightMap.get(row);
				currentLineY = paddingTop + (currentLineYHeight - th) / 2;
			}
			child.layout(currentLineX - tw, currentLineY, currentLineX, currentLineY + th);
			if (child instanceof TextView) {
				// The cast expects every TextView child to carry a LabelTagInfo tag, as addLabel
				// provides.
				LabelTagInfo FlowLabel =(LabelTagInfo)child.getTag() ;
				FlowLabel.position=i;
				// Preselections set by addLabel or selectLabel become stored indices here.
				if(FlowLabel.isSelect&& !mSelectLabelIndexs.contains(i)){
					mSelectLabelIndexs.add(i);
				}
			}
		}
	}
	
	
	/**
	 * Measures each child and simulates the same row wrapping to collect row heights, the widest
	 * row and the total height. Rows are separated by verticalSpaceSize, with no gap above the
	 * first row.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		int viewMaxWidth = maxWidth - paddingLeft - paddingRight;
		int row = 0;
		int currentLineX = 0;
		// total height of all finished lines
		int currentLineY = 0;
		// height of the line being filled
		int currentLineHeight = 0;
		int maxLineWidth = 0;
		this.mLineLabelsHeightMap.clear();
		
		int childNum = getChildCount();
		for (int i = 0; i < childNum; i++) {
			int tw;
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			
			if (cw > viewMaxWidth) {
				// Re-measures an over-wide child at exactly the content width while keeping its
				// height; the END ellipsize set in addLabel then truncates its text.
				child.measure(MeasureSpec.makeMeasureSpec(viewMaxWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
				tw = viewMaxWidth;
			}else
				tw=cw;
			
			// lineX is the right edge the child would have if it were appended to the current row.
			int lineX = currentLineX + (currentLineX == 0 ? tw : this.mFlowParams.horizontalSpaceSize + tw);
			
			if (lineX > (mSingleLine&&mSingleLineExtend? Integer.MAX_VALUE:viewMaxWidth)) {
				
				// The row being closed is recorded before row is advanced.
				this.mLineLabelsHeightMap.put(row, currentLineHeight);
                maxLineWidth = Math.max(currentLineX, maxLineWidth);
				
				if (row == 0) {
					currentLineY += currentLineHeight;
				}else
					currentLineY += (currentLineHeight + this.mFlowParams.verticalSpaceSize);
				
				
				// In single-line mode without extend, measuring stops at the first overflow, so
				// later children are not measured in this pass.
				if (mSingleLine) {
					break;
				}
				row++;
				
				// An overflowing last child forms a row of its own. For example, with a content
				// width of 300 and widths 200 and 150, row 0 stores the first child's height, row
				// 1 stores ch, and the height grows by ch plus the vertical gap.
				if (i == childNum-1) {
					maxLineWidth = Math.max(tw, maxLineWidth);
					currentLineY += ch + this.mFlowParams.verticalSpaceSize;
					this.mLineLabelsHeightMap.put(row, ch);
					break;
				}
				currentLineX = tw;
				currentLineHeight = ch;
			}else if (i == childNum - 1) {
				currentLineHeight = Math.max(currentLineHeight, ch);
				maxLineWidth = Math.max(lineX, maxLineWidth);
				
	            if (row == 0) {
                    currentLineY += currentLineHeight;
                }else {
                    currentLineY += (currentLineHeight + this.mFlowParams.verticalSpaceSize);
                }
				
	            this.mLineLabelsHeightMap.put(row, currentLineHeight);
	            currentLineX = lineX;
			} else {
				currentLineHeight = Math.max(currentLineHeight, ch);
				currentLineX = lineX;
			}
			
				
		}
		int width = maxLineWidth;
		int height = currentLineY;
		
		width += (paddingLeft + paddingRight);
		height += (paddingTop + paddingBottom);
		// With wrapped rows the view takes the full spec width, for example 400. A single row
		// takes its content width, for example 120 + 10 + 80 = 210 plus padding.
		setMeasuredDimension(!mSingleLine && row > 0 ? maxWidth : width, height);
	}
}
