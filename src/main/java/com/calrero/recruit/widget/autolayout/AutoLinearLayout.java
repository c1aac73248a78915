/*
 * Lays out one horizontal row of icon-and-label cells built from an AutoAdapter, plus optional
 * extra views pinned to individual cells. setAutoAdapter inflates a cell for each item and, right
 * after it, that item's extra view; cells are told apart from extras by the TAG_ITEM tag, and each
 * extra carries its ExtraParams as its tag. onMeasure decides whether every cell fits at the
 * minimum gap, derives a shared gap mRealSpace and sizes each cell to that gap plus the icon
 * width. onLayout relies on mRealSpace from the last measure: it places the cells left to right,
 * then positions the extras against their cells' bounds. Padding lives in internal fields, not on
 * the view itself.
 */
package com.calrero.recruit.widget.autolayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoLinearLayout extends ViewGroup{

    /**
     * Marks cell views; every child without this tag is treated as an extra view.
     */
    private static final String TAG_ITEM = "tag_item";

    private static final int DEFAULT_SAFE_SPACE = SizeUtils.dp2px(24);

    private static final int DEFAULT_ITEM_ICON_BORDER = SizeUtils.dp2px(44);

    private static final float DEFAULT_ITEM_CONTENT_TEXTSIZE = SizeUtils.sp2px(11);

    private static final int DEFAULT_ITEM_CONTENT_TEXTCOLOR = Color.parseColor("#07132B");

    /**
     * The view's padding moves into these fields; the real padding stays zero, so only these
     * values shape measuring and placement.
     */
    private int mInternalPaddingLeft, mInternalPaddingTop, mInternalPaddingRight, mInternalPaddingBottom;

    /**
     * One entry per item; if the same item appears twice, the later cell replaces the earlier
     * entry.
     */
    private Map<AutoItem, View> mItemViewMap;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Minimum gap, used only to decide whether all cells fit in one row.
     */
    private int mSafeSpace = DEFAULT_SAFE_SPACE;

    /**
     * Side of each square icon in pixels, and the fixed content part of each cell's width.
     */
    private int mItemIconBorder = DEFAULT_ITEM_ICON_BORDER;

    private float mItemContentTextSize = DEFAULT_ITEM_CONTENT_TEXTSIZE;

    private int mItemContentTextColor = DEFAULT_ITEM_CONTENT_TEXTCOLOR;

    /**
     * Written in onMeasure and read in onLayout, so a layout pass must follow a measure pass.
     */
    private int mRealSpace;

    public AutoLinearLayout(Context context) {
        this(context, null);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        mItemViewMap = new HashMap<>();
        // Runs after the super constructor has applied padding from attributes, so that padding is
        // captured before it is cleared.
        converPadding();
    }

    /**
     * 将padding转换为mInternalPadding
     */
    private void converPadding() {
        mInternalPaddingLeft = getPaddingStart();
        mInternalPaddingTop = getPaddingTop();
        mInternalPaddingRight = getPaddingEnd();
        mInternalPaddingBottom = getPaddingBottom();
        // Calls super directly because the overridden setPadding only records values; this zeroes
        // the real padding.
        super.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children come only from the adapter; an XML child would carry neither the cell tag nor
        // ExtraParams, so it would be measured but never placed.
        if (getChildCount() > 0) {
            throw new IllegalStateException("AutoLinearLayout不允许在xml里添加子View");
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public View getItemView(AutoItem item) {
        // Returns null for an item not in the current adapter; the lookup uses the item's equals
        // and hashCode.
        return mItemViewMap.get(item);
    }

    public void setAutoAdapter(AutoAdapter autoAdapter) {
        // Old cells and extras are dropped first; with a null adapter the layout stays empty.
        mItemViewMap.clear();
        removeAllViews();
        if (autoAdapter != null) {
            // Children are appended in adapter order, each extra directly after its cell.
            for (int i = 0; i < autoAdapter.getItemCount(); i++) {
                AutoItem item = autoAdapter.getItem(i);
                View childView = addChild(item);
                mItemViewMap.put(item, childView);
            }
            requestLayout();
        }
    }

    private View addChild(final AutoItem item) {
        int drawable = item.getItemDrawable();
        String content = item.getItemText();
        // Inflated without a parent, so the root's XML layout params are not applied; addView
        // supplies default params, and onMeasure forces the width anyway.
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.layout_auto_item, null);
        ImageView ivItemIcon = (ImageView) childView.findViewById(R.id.iv_item_icon);
        TextView tvTtemContent = (TextView) childView.findViewById(R.id.tv_item_content);
        ivItemIcon.setImageResource(drawable);
        tvTtemContent.setText(content);
        //item icon
        ivItemIcon.getLayoutParams().width = mItemIconBorder;
        ivItemIcon.getLayoutParams().height = mItemIconBorder;
        //item content
        tvTtemContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItemContentTextSize);
        tvTtemContent.setTextColor(mItemContentTextColor);
        childView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter and exit hooks bracket the listener call; an exception from
                // AspectExecution.onViewClick is ignored, so the item listener still runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // The listener is read at click time, so a listener set after the adapter still
                // takes effect.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        childView.setTag(TAG_ITEM);
        addView(childView);
        AutoItem.Extra autoItemExtra = item.getItemExtra();
        // The extra is added only when both its view and its params are present.
        if (autoItemExtra != null && autoItemExtra.getItemExtraView() != null && autoItemExtra.getItemExtraParams() != null) {
            View extraView = autoItemExtra.getItemExtraView();
            AutoItem.ExtraParams extraParams = autoItemExtra.getItemExtraParams();
            // Links the params to this cell and stores them as the extra's tag, which is how
            // onLayout finds the anchor.
            extraParams.mAttachView = childView;
            extraView.setTag(extraParams);
            addView(extraView);
        }
        return childView;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes are used; in the one-row case the width taken is availableWidth whatever
        // the mode.
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
        //是否一行放下
        boolean isOneLine = true;
        int childCount = getChildCount();
        // Starts with one gap and adds icon plus gap for each cell; e.g. gap 24 and icon 44 need
        // 24 + 3 * 68 = 228 for three cells.
        int spaceRequired = mSafeSpace;
        int colNumber = 0;
        int nextNeedMove = 0;
        for (int i = 0; i < childCount; i++) {
            if (TAG_ITEM.equals(getChildAt(i).getTag())) {
                ++colNumber;
                spaceRequired += (mItemIconBorder + mSafeSpace);
                // Fires at the first overflow only: nextNeedMove keeps how many cells fit, while
                // colNumber goes on counting all cells.
                if (isOneLine && spaceRequired > availableWidth - mInternalPaddingLeft - mInternalPaddingRight) {
                    //不能一行放下，记录可完整放下的item个数
                    isOneLine = false;
                    nextNeedMove = colNumber - 1;
                }
            }
        }
        int selfRealWidth;
        if (isOneLine) {
            //计算均分
            //第一个、最后一个的间距与中间的间距相等
            selfRealWidth = availableWidth;//自身真实的宽度就等于获取的宽度
            // Splits the width left after the icons into colNumber + 1 equal gaps; e.g. inner
            // width 300 and three 44 icons give (300 - 132) / 4 = 42.
            mRealSpace = (availableWidth - mInternalPaddingLeft - mInternalPaddingRight - colNumber * mItemIconBorder) / (colNumber + 1);
        } else {
            //按nextNeedMove个完整item加半个item计算间距，自身宽度按全部item计算
            mRealSpace = (int) ((availableWidth - mInternalPaddingLeft - mInternalPaddingRight - mItemIconBorder * (nextNeedMove + 0.5F)) / (nextNeedMove + 1));
            // Covers every cell at that gap plus padding, so it may exceed the available width;
            // for the five cells above it is 6 * 30 + 5 * 44 = 400.
            selfRealWidth = (colNumber + 1) * mRealSpace + colNumber * mItemIconBorder + mInternalPaddingLeft + mInternalPaddingRight;
        }
        // Height is the tallest cell plus vertical padding; extras do not count, and with no items
        // it stays 0.
        int maxHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (TAG_ITEM.equals(childView.getTag())) {
                // Cells get exactly mRealSpace + mItemIconBorder so they sit edge to edge in
                // onLayout. When the parent bounds the height, it is capped at what is left inside
                // the vertical padding.
                childView.measure(MeasureSpec.makeMeasureSpec(mRealSpace + mItemIconBorder, MeasureSpec.EXACTLY),
                        MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                                : MeasureSpec.makeMeasureSpec(availableHeight - mInternalPaddingTop - mInternalPaddingBottom, MeasureSpec.AT_MOST));
                maxHeight = Math.max(childView.getMeasuredHeight() + mInternalPaddingTop + mInternalPaddingBottom, maxHeight);
            } else {
                // Extras may take up to the full available width and height, with no limit when
                // the parent leaves the height unspecified.
                childView.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST),
                        MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                                : MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST));
            }
        }
        setMeasuredDimension(selfRealWidth, maxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // The first cell starts half a gap in. Each cell is mRealSpace + mItemIconBorder wide, so
        // the icon-wide span in the middle of each cell sits one full gap from its neighbours and
        // from the edges. In the one-row example the cells start at 21, 107 and 193 and end at
        // 279, leaving 21 before 300.
        int left = mInternalPaddingLeft + mRealSpace / 2;
        int top = mInternalPaddingTop;
        List<View> extraViews = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (TAG_ITEM.equals(childView.getTag())) {
                childView.layout(left, top, left + childView.getMeasuredWidth(), top + childView.getMeasuredHeight());
                // Only cells advance the cursor; extras take no room in the row.
                left = left + childView.getMeasuredWidth();
            } else {
                extraViews.add(childView);
            }
        }
        int extraSize = extraViews.size();
        for (int i = 0; i < extraSize; i++) {
            View extraView = extraViews.get(i);
            int eleLeft;
            int elementTop;
            // Children whose tag is not ExtraParams are left unplaced.
            if (extraView.getTag() instanceof AutoItem.ExtraParams) {
                AutoItem.ExtraParams extraParams = (AutoItem.ExtraParams) extraView.getTag();
                switch (extraParams.mAlignGravity) {
                    //此时mAttachView已经是经过铺排后得到正确的布局参数了
                    case AutoItem.AlignGravity.LEFT_TOP:
                        // LEFT cases put the extra's left edge at the icon span's left (cell left
                        // plus half a gap); the top, bottom or vertical centre comes from the
                        // cell, and the offsets are added last.
                        eleLeft = extraParams.mAttachView.getLeft() + mRealSpace / 2 + extraParams.mOffsetX;
                        elementTop = extraParams.mAttachView.getTop() + extraParams.mOffsetY;
                        break;
                    case AutoItem.AlignGravity.RIGHT_TOP:
                        // RIGHT cases end the extra at the icon span's right; e.g. cell 21 to 107,
                        // gap 42 and a 16-wide extra give 107 - 21 - 16 = 70, so the extra ends at
                        // 86.
                        eleLeft = extraParams.mAttachView.getRight() - mRealSpace / 2 - extraView.getMeasuredWidth() + extraParams.mOffsetX;
                        elementTop = extraParams.mAttachView.getTop() + extraParams.mOffsetY;
                        break;
                    case AutoItem.AlignGravity.LEFT_V_CENTER:
                        eleLeft = extraParams.mAttachView.getLeft() + mRealSpace / 2 + extraParams.mOffsetX;
                        elementTop = extraParams.mAttachView.getTop() + extraParams.mAttachView.getMeasuredHeight() / 2 - extraView.getMeasuredHeight() / 2 + extraParams.mOffsetY;
                        break;
                    case AutoItem.AlignGravity.RIGHT_V_CENTER:
                        eleLeft = extraParams.mAttachView.getRight() - mRealSpace / 2 - extraView.getMeasuredWidth() + extraParams.mOffsetX;
                        elementTop = extraParams.mAttachView.getTop() + extraParams.mAttachView.getMeasuredHeight() / 2 - extraView.getMeasuredHeight() / 2 + extraParams.mOffsetY;
                        break;
                    case AutoItem.AlignGravity.H_CENTE_TOP:
                        // Centred cases use the cell's middle; halving integers can shift the
                        // extra by a pixel.
                        eleLeft = extraParams.mAttachView.getLeft() + extraParams.mAttachView.getMeasuredWidth() / 2 - extraView.getMeasuredWidth() / 2 + extraParams.mOffsetX;
                        elementTop = extraParams.mAttachView.getTop() + extraParams.mOffsetY;
                        break;
                    case AutoItem.AlignGravity.H_CENTER_BOTTOM:
                        eleLeft = extraParams.mAttachView.getLeft() + extraParams.mAttachView.getMeasuredWidth() / 2 - extraView.getMeasuredWidth() / 2 + extraParams.mOffsetX;
                        elementTop = extraParams.mAttachView.getBottom() - extraView.getMeasuredHeight() + extraParams.mOffsetY;
                        break;
                    case AutoItem.AlignGravity.LEFT_BOTTOM:
                        eleLeft = extraParams.mAttachView.getLeft() + mRealSpace / 2 + extraParams.mOffsetX;
                        elementTop = extraParams.mAttachView.getBottom() - extraView.getMeasuredHeight() + extraParams.mOffsetY;
                        break;
                    case AutoItem.AlignGravity.RIGHT_BOTTOM:
                        eleLeft = extraParams.mAttachView.getRight() - mRealSpace / 2 - extraView.getMeasuredWidth() + extraParams.mOffsetX;
                        elementTop = extraParams.mAttachView.getBottom() - extraView.getMeasuredHeight() + extraParams.mOffsetY;
                        break;
                    case AutoItem.AlignGravity.CENTER:
                        eleLeft = extraParams.mAttachView.getLeft() + extraParams.mAttachView.getMeasuredWidth() / 2 - extraView.getMeasuredWidth() / 2 + extraParams.mOffsetX;
                        elementTop = extraParams.mAttachView.getTop() + extraParams.mAttachView.getMeasuredHeight() / 2 - extraView.getMeasuredHeight() / 2 + extraParams.mOffsetY;
                        break;
                    default:
                        // An unknown gravity places the extra at this layout's top-left corner,
                        // ignoring the offsets.
                        eleLeft = 0;
                        elementTop = 0;
                        break;
                }
                extraView.layout(eleLeft, elementTop, eleLeft + extraView.getMeasuredWidth(), elementTop + extraView.getMeasuredHeight());
            }
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Records the values instead of forwarding them, so the view's own padding stays zero;
        // requestLayout lets the new values take effect.
        mInternalPaddingLeft = left;
        mInternalPaddingTop = top;
        mInternalPaddingRight = right;
        mInternalPaddingBottom = bottom;
        requestLayout();
    }

    public interface OnItemClickListener {

        void onItemClick(AutoItem item);

    }

}
