/*
 * Lays out a horizontal strip of selected chips that scrolls sideways, followed by a divider. Chip
 * views come from an ItemConvert: refreshUI clears and rebuilds every chip, addItem appends one
 * with a fade-in, and removeItem drops one by index. Each of these then scrolls the strip to its
 * end on the next draw. onMeasure narrows the scroll area when it would crowd the divider.
 * DefaultItemConvert is the base for converters that build SelectedItem chips and act as their
 * delete listener.
 */
package com.ellaria.area.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ellaria.area.R;
import com.ellaria.area.inter.EmptyItemConvert;
import com.ellaria.area.inter.ItemConvert;

public class SelectedItemContainer extends LinearLayout {
    private LinearLayout contentLayout;
    private HorizontalScrollView selectedView;
    private View divider;
    /**
     * Starts as EmptyItemConvert so the methods below have a converter before setConvert is
     * called.
     */
    private ItemConvert convert = EmptyItemConvert.INSTANCE;

    public SelectedItemContainer(Context context) {
        super(context);
        initAttr(null);
        init();
    }

    public SelectedItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
        init();
    }

    public SelectedItemContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(attrs);
        init();
    }

    public SelectedItemContainer(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initAttr(attrs);
        init();
    }

    private void initAttr(AttributeSet attrs) {

    }

    private void init() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        inflate(getContext(), R.layout.view_selected_item_container, this);


        selectedView = (HorizontalScrollView) findViewById(R.id.hs_selected_item_container);

        contentLayout = (LinearLayout) findViewById(R.id.ll_selected_item_container);

        divider = findViewById(R.id.v_selected_item_divider);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = this.getMeasuredWidth();
        int selectedViewWidth = selectedView.getMeasuredWidth();
        int dividerWidth = divider.getMeasuredWidth();

        // shrink the scroll area so the divider always keeps its full width
        if(width-selectedViewWidth<dividerWidth){
            // Example: a width of 400, a scroll area of 390 and a divider of 20 leave 10, which is
            // less than 20, so the scroll area is re-measured at exactly 380 and the divider at
            // exactly 20; the container's own measured size is unchanged.
            int newWidth = width - dividerWidth;
            int newWidthSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
            this.measureChild(selectedView, newWidthSpec, heightMeasureSpec);
            int newDivierWidthSpec = MeasureSpec.makeMeasureSpec(dividerWidth, MeasureSpec.EXACTLY);
            this.measureChild(divider, newDivierWidthSpec, heightMeasureSpec);
        }
    }
    public void setConvert(ItemConvert convert) {
        this.convert = convert;
    }

    public void refreshUI() {
        // All chips are dropped and recreated, so views from earlier binds are not reused.
        contentLayout.removeAllViews();
        for (int i = 0; i < convert.getCount(); i++) {
            View view = convert.onGetView(getContext());
            convert.onBindView(i, view);
            contentLayout.addView(view);
        }

        notifyUI();
    }

    private void notifyUI() {
        // scroll to the end once the new layout is ready to draw
        selectedView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first call, so each notifyUI scrolls once.
                selectedView.getViewTreeObserver().removeOnPreDrawListener(this);
                // HorizontalScrollView limits a scroll to the end of its content, so 10000 lands
                // at the end for any narrower content.
                selectedView.smoothScrollTo(10000, 0);
                return true;
            }
        });
    }

    /**
     * The new chip is always appended at the end, and position only picks the value to bind. The
     * chip starts fully transparent and fades in over 200 ms.
     */
    public void addItem(int position) {
        View itemView = convert.onGetView(getContext());
        itemView.setAlpha(0);
        convert.onBindView(position, itemView);
        contentLayout.addView(itemView);
        notifyUI();
        itemView.animate().alpha(1f).setDuration(200).start();
    }

    public void removeItem(int position) {
        // A position at or past the chip count is ignored.
        if(position<contentLayout.getChildCount()) {
            View view = contentLayout.getChildAt(position);
            contentLayout.removeView(view);
            notifyUI();
        }
    }

    abstract static public class DefaultItemConvert<T> implements SelectedItem.OnDeleteClickListener<T>, ItemConvert<SelectedItem<T>> {

        @Override
        public SelectedItem onGetView(Context context) {
            SelectedItem selectedItem = new SelectedItem(context);
            selectedItem.setOnDeleteClickListener(this);
            return selectedItem;
        }

        public abstract T getData(int position);

        public abstract void bindData(T t, SelectedItem item);

        /**
         * The value is stored on the chip before bindData runs, so a later delete click passes
         * this value to onDeleteClick.
         */
        public void onBindView(int position, SelectedItem<T> item) {
            T data = getData(position);
            item.setBindData(data);
            bindData(data, item);
        }
    }
}
