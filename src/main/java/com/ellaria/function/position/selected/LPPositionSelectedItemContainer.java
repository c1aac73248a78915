/*
 * Lays out a horizontally scrolling strip of chosen items followed by a divider, and creates and
 * binds each item view through an LPPositionItemConvert. refreshUI rebuilds every child from the
 * converter's count, addItem appends one bound view with a fade-in, and removeItem drops the child
 * at an index. Each of the three then calls notifyUI, which scrolls the strip toward its end on
 * the next pre-draw. onMeasure narrows the strip when needed so the divider keeps its room beside
 * it.
 */
package com.ellaria.function.position.selected;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ellaria.function.R;
import com.ellaria.function.position.convert.LPPositionEmptyItemConvert;
import com.ellaria.function.position.convert.LPPositionItemConvert;

/**
 * <pre>
 *     desc   : 已选择的数据的item的容器
 * </pre>
 */
public class LPPositionSelectedItemContainer extends LinearLayout {
    private HorizontalScrollView selectedView;
    private LinearLayout contentLayout;
    private View divider;

    /**
     * Starts as the shared empty converter so refreshUI and addItem have a converter before
     * setConvert is called.
     */
    private LPPositionItemConvert convert = LPPositionEmptyItemConvert.INSTANCE;


    public LPPositionSelectedItemContainer(Context context) {
        super(context);
        init();
    }

    public LPPositionSelectedItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LPPositionSelectedItemContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LPPositionSelectedItemContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.view_position_selected_item_container, this);
        selectedView = findViewById(R.id.hs_selected_item_container);
        contentLayout = findViewById(R.id.ll_selected_item_container);
        divider = findViewById(R.id.v_selected_item_divider);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = getMeasuredWidth();
        int sWidthSize = selectedView.getMeasuredWidth();
        int dWidthSize = divider.getMeasuredWidth();
        //当剩余宽度小于分隔线宽度时，缩小已选列表的宽度，让分隔线显示
        if (widthSize - sWidthSize < dWidthSize) {
            int selectedWidthSize = widthSize - dWidthSize;
            measureChild(selectedView, MeasureSpec.makeMeasureSpec(selectedWidthSize, MeasureSpec.EXACTLY), heightMeasureSpec);
            measureChild(divider, MeasureSpec.makeMeasureSpec(dWidthSize, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * 绑定适配器
     *
     * @param convert 数据适配器
     */
    public void setConvert(LPPositionItemConvert convert) {
        this.convert = convert;
    }


    /**
     * 清空所有的View，重新添加，全部刷新一遍
     */
    public void refreshUI() {
        contentLayout.removeAllViews();
        for (int i = 0; i < convert.getCount(); i++) {
            // Every view is requested with view type 0, and the converter binds index i, so the
            // children follow the converter's order.
            View itemView = convert.onGetView(getContext(), 0);
            convert.onBindView(i, itemView);
            contentLayout.addView(itemView);
        }

        notifyUI();
    }

    /**
     * 在下一次绘制前滚动到列表末尾
     */
    private void notifyUI() {
        // The listener removes itself before scrolling, so each notifyUI call scrolls only once.
        // Waiting for pre-draw lets newly added children be laid out first, so the scroll range
        // includes them.
        selectedView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                selectedView.getViewTreeObserver().removeOnPreDrawListener(this);
                selectedView.smoothScrollTo(10000, 0);
                return true;
            }
        });
    }

    /**
     * 添加一项，绑定position位置的数据
     *
     * @param position 位置
     */
    public void addItem(int position) {
        // The view is always appended at the end, whatever position is; position only picks the
        // data to bind. Alpha starts at 0 and animates to 1 over 200 ms.
        View itemView = convert.onGetView(getContext(), 0);
        itemView.setAlpha(0);
        convert.onBindView(position, itemView);
        contentLayout.addView(itemView);
        notifyUI();
        itemView.animate().alpha(1).setDuration(200).start();
    }


    /**
     * 删除选择项目中指定位置的View
     *
     * @param position 位置
     */
    public void removeItem(int position) {
        // Indexes at or beyond the child count are ignored instead of throwing.
        if (position >= contentLayout.getChildCount()) {
            return;
        }
        View childAt = contentLayout.getChildAt(position);
        contentLayout.removeView(childAt);
        notifyUI();
    }

    /**
     * Base converter for the strip. It creates LPPositionSelectedItem rows and acts as their
     * delete listener, so subclasses supply only the data lookup and the binding.
     */
    public static abstract class DefaultItemConvert<T> implements LPPositionItemConvert<LPPositionSelectedItem<T>>, LPPositionSelectedItem.OnDeleteClickListener<T> {

        @Override
        public LPPositionSelectedItem onGetView(Context context, int viewType) {
            LPPositionSelectedItem<T> selectedView = new LPPositionSelectedItem<>(context);
            // The same converter instance becomes the delete listener of every row it creates.
            selectedView.setOnDeleteClickListener(this);
            return selectedView;
        }

        @Override
        public void onBindView(int position, LPPositionSelectedItem<T> itemView) {
            // The row's data is stored before bindData runs, so bindData can read it back through
            // the item's getData.
            T data = getData(position);
            itemView.setBindData(data);
            bindData(data, itemView);
        }

        public abstract void bindData(T data, LPPositionSelectedItem itemView);

        /**
         * 根据位置返回对应位置的数据
         *
         * @param position 位置
         * @return 数据
         */
        public abstract T getData(int position);

    }
}
