/*
 * Vertical wheel-style picker: a vertical ViewPager2 shows one text row per page from a
 * SelectorAdapter, with mOffsetLimit rows visible above and below the centred selected row. init
 * reads the styled attributes and measures one row to get mItemHeight, which then sizes the
 * measure pass, the pager padding, the selection rect and the fade bands. onFinishInflate builds
 * the pager, the internal adapter, the SelectorTransformer and the page callback, so setAdapter
 * only works after inflation. Drawing puts a rounded rect behind the centre row and white fades
 * over the outer rows. The selected index is tracked in mSelectIndex and reported to an optional
 * listener.
 */
package com.calrero.recruit.widget.selector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 竖向滚动选择控件
 */
public class SelectorView extends ViewGroup {
    /**
     * Fallbacks for attributes left unset; the _FOR_DP and _FOR_SP values and the rect radius are
     * turned into pixels with SizeUtils in init.
     */
    private static int DEFAULT_SELECT_TEXT_COLOR = Color.parseColor("#07132B");//默认文本选中颜色
    private static int DEFAULT_UNSELECT_TEXT_COLOR = Color.parseColor("#8B98A9");//默认文本非选中颜色
    private static int DEFAULT_SELECT_TEXT_SIZE_FOR_SP = 20;//默认文本大小
    private static int DEFAULT_SELECT_ITEM_PADDING_TOP_FOR_DP = 8;//默认文本padding upper
    private static int DEFAULT_SELECT_ITEM_PADDING_BOTTOM_FOR_DP = 8;//默认文本padding bottom
    private static float DEFAULT_ITEM_SCALE = 0.9f;
    private static int DEFAULT_OFFSET_LIMIT = 2;
    private static int DEFAULT_SELECT_RECT_BACKGROUND = Color.parseColor("#F5F5F5");
    private static int DEFAULT_SELECT_RECT_RADIUS = 12;
    private static int DEFAULT_SELECT_RECT_MARGIN_LEFT_FOR_DP = 16;
    private static int DEFAULT_SELECT_RECT_MARGIN_RIGHT_FOR_DP = 16;
    private static int DEFAULT_SELECT_RECT_MARGIN_TOP_FOR_DP = 2;
    private static int DEFAULT_SELECT_RECT_MARGIN_BOTTOM_FOR_DP = 2;

    /**
     * Kept for inflating the pager and adapter later in onFinishInflate.
     */
    private Context mContext;
    /*Item Adapter*/
    private SelectorView.InternalAdapter mAdapter;
    /*viewPage2用于滚动选框*/
    private ViewPager2 mViewPage2;
    /*Item之间的缩放比*/
    private float mItemScale;
    /*Item选中字体颜色*/
    private int mItemSelectTextColor;
    /*Item不选中字体颜色*/
    private int mItemUnSelectTextColor;
    /*Item 字体大小*/
    private float mItemTextSize;
    /*Item Padding Top*/
    private int mItemPaddingTop;
    /*Item Padding Bottom*/
    private int mItemPaddingBottom;
    /*最多的可视个数*/
    private int mOffsetLimit;
    /*Item 高度*/
    private int mItemHeight;
    /*中间矩形选中框背景*/
    private int mSelectRectBackground;
    /*中间矩形选要框左上角圆弧半径*/
    private float mSelectRectLTRadius;
    /*中间矩形选要框右上角圆弧半径*/
    private float mSelectRectRTRadius;
    /*中间矩形选要框右下角圆弧半径*/
    private float mSelectRectRBRadius;
    /*中间矩形选要框左下角圆弧半径*/
    private float mSelectRectLBRadius;
    /*中间矩形选框左边距*/
    private int mSelectRectMarginLeft;
    /*中间矩形选框右边距*/
    private int mSelectRectMarginRight;
    /*中间矩形选框上边距*/
    private int mSelectRectMarginTop;
    /*中间矩形选框下边距*/
    private int mSelectRectMarginBottom;

    /**
     * Fill paint for the rounded selection rect, coloured from mSelectRectBackground.
     */
    private Paint mSelectRectPaint;
    /*中间矩形选框*/
    private RectF mSelectRectF;

    /*滚动条上渐变区域Paint*/
    private Paint mShaderTopPaint;

    /*滚动条下渐变区域Paint*/
    private Paint mShaderBottomPaint;

    /*滚动条上渐变矩形*/
    private RectF mShaderTopRectF;
    /*滚动条下渐变矩形*/
    private RectF mShaderBottomRectF;

    /**
     * Selected row index, written by setAdapter and by every page selection; stays 0 until one of
     * these runs.
     */
    private int mSelectIndex;

    /**
     * Optional; null means selections are only recorded in mSelectIndex.
     */
    private SelectorView.OnSelectChangeListener mSelectChangeListener;

    public SelectorView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SelectorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet, defStyleAttr, 0);
    }

    /**
     * Reads every styled attribute with a pixel default, replaces out-of-range scale and offset
     * values, and measures one row. It also creates the paints and rects that drawing reuses; the
     * constructors always pass defStyleRes 0.
     */
    private void init(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        mContext = context;

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SelectorView, defStyleAttr, defStyleRes);

        mItemPaddingTop = typedArray.getDimensionPixelOffset(R.styleable.SelectorView_selector_select_paddingTop, SizeUtils.dp2px(DEFAULT_SELECT_ITEM_PADDING_TOP_FOR_DP));

        mItemPaddingBottom = typedArray.getDimensionPixelOffset(R.styleable.SelectorView_selector_select_paddingBottom, SizeUtils.dp2px(DEFAULT_SELECT_ITEM_PADDING_BOTTOM_FOR_DP));

        mItemTextSize = typedArray.getDimension(R.styleable.SelectorView_selector_select_textSize, SizeUtils.sp2px(DEFAULT_SELECT_TEXT_SIZE_FOR_SP));

        mItemScale = typedArray.getFloat(R.styleable.SelectorView_selector_item_scale, DEFAULT_ITEM_SCALE);
        // Scale must lie in (0, 1]; 0, negatives and values above 1 fall back to 0.9.
        if (mItemScale > 1 || mItemScale <= 0) {
            mItemScale = DEFAULT_ITEM_SCALE;
        }

        mItemSelectTextColor = typedArray.getColor(R.styleable.SelectorView_selector_select_textColor, DEFAULT_SELECT_TEXT_COLOR);

        mItemUnSelectTextColor = typedArray.getColor(R.styleable.SelectorView_selector_unselect_textColor, DEFAULT_UNSELECT_TEXT_COLOR);

        mOffsetLimit = typedArray.getInt(R.styleable.SelectorView_selector_offset_limit, DEFAULT_OFFSET_LIMIT);
        // Negative counts fall back to 2, while 0 is kept and leaves room for the selected row
        // only.
        if (mOffsetLimit < 0) {
            mOffsetLimit = DEFAULT_OFFSET_LIMIT;
        }

        mSelectRectBackground = typedArray.getColor(R.styleable.SelectorView_selector_item_rect_background, DEFAULT_SELECT_RECT_BACKGROUND);

        mSelectRectLTRadius = typedArray.getDimension(R.styleable.SelectorView_selector_item_rect_radiusLT, SizeUtils.dp2px(DEFAULT_SELECT_RECT_RADIUS));

        mSelectRectRTRadius = typedArray.getDimension(R.styleable.SelectorView_selector_item_rect_radiusRT, SizeUtils.dp2px(DEFAULT_SELECT_RECT_RADIUS));

        mSelectRectLBRadius = typedArray.getDimension(R.styleable.SelectorView_selector_item_rect_radiusLB, SizeUtils.dp2px(DEFAULT_SELECT_RECT_RADIUS));

        mSelectRectRBRadius = typedArray.getDimension(R.styleable.SelectorView_selector_item_rect_radiusRB, SizeUtils.dp2px(DEFAULT_SELECT_RECT_RADIUS));

        mSelectRectMarginLeft = typedArray.getDimensionPixelOffset(R.styleable.SelectorView_selector_item_rect_marginLeft, SizeUtils.dp2px(DEFAULT_SELECT_RECT_MARGIN_LEFT_FOR_DP));

        mSelectRectMarginRight = typedArray.getDimensionPixelOffset(R.styleable.SelectorView_selector_item_rect_marginRight, SizeUtils.dp2px(DEFAULT_SELECT_RECT_MARGIN_RIGHT_FOR_DP));

        mSelectRectMarginTop = typedArray.getDimensionPixelOffset(R.styleable.SelectorView_selector_item_rect_marginTop, SizeUtils.dp2px(DEFAULT_SELECT_RECT_MARGIN_TOP_FOR_DP));

        mSelectRectMarginBottom = typedArray.getDimensionPixelOffset(R.styleable.SelectorView_selector_item_rect_marginBottom, SizeUtils.dp2px(DEFAULT_SELECT_RECT_MARGIN_BOTTOM_FOR_DP));

        typedArray.recycle();

        // A sample row gets the same padding and text size as real rows, so its measured height
        // matches theirs.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recruit_layout_selector_item, null);
        TextView textView = view.findViewById(R.id.selector_item_tv);

        textView.setPadding(0, mItemPaddingTop, 0, mItemPaddingBottom);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItemTextSize);

        // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST lets the row take
        // its natural size. Its height becomes mItemHeight, the unit for every vertical size
        // below.
        view.measure(MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST));

        mItemHeight = view.getMeasuredHeight();

        mSelectRectPaint = new Paint();
        mSelectRectPaint.setColor(mSelectRectBackground);
        mSelectRectPaint.setAntiAlias(true);

        mSelectRectF = new RectF();

        mShaderTopPaint = new Paint();
        mShaderTopPaint.setAntiAlias(true);
        mShaderTopPaint.setStyle(Paint.Style.FILL);

        mShaderBottomPaint = new Paint();
        mShaderBottomPaint.setAntiAlias(true);
        mShaderBottomPaint.setStyle(Paint.Style.FILL);

        mShaderTopRectF = new RectF();
        mShaderBottomRectF = new RectF();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViewPage();
    }

    /**
     * Runs once, from onFinishInflate, and creates all pager state that setAdapter and
     * getSelectIndex depend on.
     */
    private void initViewPage() {
        mViewPage2 = new ViewPager2(mContext);

        // Clipping is turned off so content is not cut at the pager's bounds or padding.
        mViewPage2.setClipChildren(false);

        mViewPage2.setClipToPadding(false);

        // With 40 px rows and limit 2 this adds 80 px above and below, leaving a 40 px area in the
        // middle of the 200 px view for the pages.
        mViewPage2.setPadding(0, mItemHeight * mOffsetLimit, 0, mItemHeight * mOffsetLimit);

        mViewPage2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

        // Keeps two pages on each side of the current one laid out, so neighbouring rows exist to
        // be drawn.
        mViewPage2.setOffscreenPageLimit(2);

        // A new ViewPager2 already holds its internal RecyclerView as child 0. Over-scroll glow is
        // turned off on it, and the pager's touch listener passes every event straight to it; a
        // true return stops the pager's own onTouchEvent from running.
        if (mViewPage2.getChildCount() > 0) {
            View view = mViewPage2.getChildAt(0);
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
                mViewPage2.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return recyclerView.onTouchEvent(event);
                    }
                });
            }
        }

        // Attached empty; rows appear once setAdapter hands it a SelectorAdapter.
        mAdapter = new SelectorView.InternalAdapter(mContext);
        mViewPage2.setAdapter(mAdapter);

        SelectorTransformer selectorTransformer = new SelectorTransformer(mItemScale, mItemSelectTextColor, mItemUnSelectTextColor);
        mViewPage2.setPageTransformer(selectorTransformer);

        // Keeps mSelectIndex in step with the settled page and passes the index to the listener,
        // if one is set.
        mViewPage2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                mSelectIndex = position;
                if (mSelectChangeListener != null) {
                    mSelectChangeListener.onSelect(position);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

        // -1 for both sizes is MATCH_PARENT, but onMeasure gives the child exact sizes anyway.
        addView(mViewPage2, -1, -1);
    }

    /**
     * Width is taken from the spec size whatever its mode, and height is always fixed at limit
     * rows above, limit rows below and the selected row. For example, 40 px rows with limit 2 give
     * 200 px. The pager gets that height and the width minus the rect's left and right margins.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getSize(widthMeasureSpec);
        final int wantedHeight = (mItemHeight * mOffsetLimit * 2) + mItemHeight;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(widthMode - mSelectRectMarginLeft - mSelectRectMarginRight, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(wantedHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(widthMode, wantedHeight);
    }

    /**
     * Centres each child. On a 360 px view with 16 px margins, the 328 px pager sits at left 16,
     * and because the heights are equal its top is 0.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            final int childLeft = (getMeasuredWidth() - child.getMeasuredWidth()) / 2;
            final int childTop = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    /**
     * The gradients depend on the measured size, so they are rebuilt here. The top one runs from
     * opaque white at the top edge to translucent white two rows down, and the bottom one is its
     * mirror from the bottom edge up.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Shader topShader = new LinearGradient(getMeasuredWidth() / 2, 0f, getMeasuredWidth() / 2, mItemHeight * 2, Color.parseColor("#FFFFFFFF"), Color.parseColor("#55FFFFFF"), Shader.TileMode.MIRROR);
        Shader bottomShader = new LinearGradient(getMeasuredWidth() / 2, getMeasuredHeight(), getMeasuredWidth() / 2, getMeasuredHeight() - mItemHeight * 2, Color.parseColor("#FFFFFFFF"), Color.parseColor("#55FFFFFF"), Shader.TileMode.MIRROR);
        mShaderTopPaint.setShader(topShader);
        mShaderBottomPaint.setShader(bottomShader);
    }

    /**
     * Drawing happens in three layers: the selection rect behind the rows, the rows from
     * super.dispatchDraw, then the two fades over the outer rows.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rect covers the centre row minus its margins. With height 200, 40 px rows and 2 px
        // top and bottom margins, it runs from y 82 to y 118.
        int contentWidth = getMeasuredWidth() - mSelectRectMarginLeft - mSelectRectMarginRight;
        int contentHeight = mItemHeight - mSelectRectMarginTop - mSelectRectMarginBottom;
        int contentTop = (getMeasuredHeight() - mItemHeight) / 2 + mSelectRectMarginTop;
        mSelectRectF.set(mSelectRectMarginLeft, contentTop, mSelectRectMarginLeft + contentWidth, contentTop + contentHeight);
        canvas.drawPath(createRoundRectPath(), mSelectRectPaint);

        super.dispatchDraw(canvas);

        mShaderTopRectF.set(0f, 0f, getMeasuredWidth(), mItemHeight * 2);
        mShaderBottomRectF.set(0f, getMeasuredHeight() - mItemHeight * 2, getMeasuredWidth(), getMeasuredHeight());

        canvas.drawRect(mShaderTopRectF, mShaderTopPaint);
        canvas.drawRect(mShaderBottomRectF, mShaderBottomPaint);
    }

    /**
     * Traces the rect clockwise from the left edge, just below the top-left corner. A corner with
     * a positive radius becomes a 90-degree arc in a square of side 2r, starting at 180, 270, 0
     * and 90 degrees, and straight edges join the corners. A zero-radius corner is a plain line to
     * the corner point; the fill closes the contour back to its start.
     */
    private Path createRoundRectPath() {
        Path path = new Path();

        path.moveTo(mSelectRectF.left, mSelectRectF.top + mSelectRectLTRadius);
        if (mSelectRectLTRadius > 0) {
            RectF rectFLT = new RectF();
            rectFLT.set(mSelectRectF.left, mSelectRectF.top, mSelectRectF.left + mSelectRectLTRadius * 2, mSelectRectF.top + mSelectRectLTRadius * 2);
            path.arcTo(rectFLT, 180, 90);
        } else {
            path.lineTo(mSelectRectF.left, mSelectRectF.top);
            path.lineTo(mSelectRectF.left + mSelectRectLTRadius, mSelectRectF.top);
        }

        path.lineTo(mSelectRectF.right - mSelectRectRTRadius, mSelectRectF.top);
        if (mSelectRectRTRadius > 0) {
            RectF rectFRT = new RectF();
            rectFRT.set(mSelectRectF.right - mSelectRectRTRadius * 2, mSelectRectF.top, mSelectRectF.right, mSelectRectF.top + mSelectRectRTRadius * 2);
            path.arcTo(rectFRT, 270, 90);
        } else {
            path.lineTo(mSelectRectF.right, mSelectRectF.top);
            path.lineTo(mSelectRectF.right, mSelectRectF.top + mSelectRectRTRadius);
        }

        path.lineTo(mSelectRectF.right, mSelectRectF.bottom - mSelectRectRBRadius);
        if (mSelectRectRBRadius > 0) {
            RectF rectFRB = new RectF();
            rectFRB.set(mSelectRectF.right - mSelectRectRBRadius * 2, mSelectRectF.bottom - mSelectRectRBRadius * 2, mSelectRectF.right, mSelectRectF.bottom);
            path.arcTo(rectFRB, 0, 90);
        } else {
            path.lineTo(mSelectRectF.right, mSelectRectF.bottom);
            path.lineTo(mSelectRectF.right - mSelectRectRBRadius, mSelectRectF.bottom);
        }

        path.lineTo(mSelectRectF.left + mSelectRectLBRadius, mSelectRectF.bottom);
        if (mSelectRectLBRadius > 0) {
            RectF rectFRB = new RectF();
            rectFRB.set(mSelectRectF.left, mSelectRectF.bottom - mSelectRectLBRadius * 2, mSelectRectF.left + mSelectRectLBRadius * 2, mSelectRectF.bottom);
            path.arcTo(rectFRB, 90, 90);
        } else {
            path.lineTo(mSelectRectF.left, mSelectRectF.bottom);
            path.lineTo(mSelectRectF.left, mSelectRectF.bottom - mSelectRectLBRadius);
        }

        path.moveTo(mSelectRectF.left, mSelectRectF.top + mSelectRectLTRadius);
        return path;
    }

    /**
     * Selects row 0, so the adapter needs at least one item.
     */
    public void setAdapter(SelectorAdapter selectorAdapter) {
        setAdapter(selectorAdapter, 0);
    }

    public void setAdapter(SelectorAdapter selectorAdapter, int selectIndex) {
        setAdapter(selectorAdapter, selectIndex, false);
    }

    /**
     * The pager and internal adapter are built in onFinishInflate, so this must be called after
     * that. selectIndex must satisfy 0 <= selectIndex < count, so an adapter with no items always
     * throws here before anything changes. With reset, the same internal adapter is attached to
     * the pager again before the new data goes in. The jump to selectIndex is not animated, and
     * mSelectIndex is also set directly.
     */
    public void setAdapter(SelectorAdapter selectorAdapter, int selectIndex, boolean reset) {
        if (selectorAdapter.getItemCount() < 0) {
            throw new IllegalStateException("适配器中item数量不能小于0");
        }
        if (selectIndex < 0 || selectIndex >= selectorAdapter.getItemCount()) {
            throw new IllegalStateException("默认选中类型超过适配器范围");
        }
        if (reset) {
            mViewPage2.setAdapter(mAdapter);
        }
        mAdapter.setAdapter(selectorAdapter);
        mViewPage2.setCurrentItem(selectIndex, false);
        mSelectIndex = selectIndex;
    }

    public void setOnSelectChangeListener(SelectorView.OnSelectChangeListener listener) {
        this.mSelectChangeListener = listener;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    /**
     * Inner class that wraps the current SelectorAdapter. It reads the outer view's padding and
     * text size, so each row matches the row measured in init.
     */
    class InternalAdapter extends RecyclerView.Adapter<SelectorView.InternalAdapter.Holder> {

        private SelectorAdapter mAdapter;

        private LayoutInflater mInflater;

        protected InternalAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Swapping data calls notifyDataSetChanged, so every row rebinds from the new adapter.
         */
        protected void setAdapter(SelectorAdapter adapter) {
            this.mAdapter = adapter;
            notifyDataSetChanged();
        }

        @Override
        public SelectorView.InternalAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.recruit_layout_selector_item, parent, false);
            SelectorView.InternalAdapter.Holder holder = new SelectorView.InternalAdapter.Holder(view);
            holder.selector_item_tv.setPadding(0, mItemPaddingTop, 0, mItemPaddingBottom);
            holder.selector_item_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItemTextSize);
            return holder;
        }

        @Override
        public void onBindViewHolder(SelectorView.InternalAdapter.Holder holder, int position) {
            // Row text comes from the wrapped adapter at the same position.
            holder.selector_item_tv.setText(mAdapter.getItemText(position));
        }

        @Override
        public int getItemCount() {
            // Reports no rows until a SelectorAdapter is set, so the pager is empty after
            // inflation.
            return mAdapter == null ? 0 : mAdapter.getItemCount();
        }

        /**
         * Finds the row TextView once, at creation, so binding and the transformer's styling act
         * on a single cached view.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public TextView selector_item_tv;

            public Holder(View itemView) {
                super(itemView);
                selector_item_tv = itemView.findViewById(R.id.selector_item_tv);
            }
        }
    }

    /**
     * Receives the new index each time the pager settles on a page.
     */
    public interface OnSelectChangeListener {
        void onSelect(int index);
    }
}
