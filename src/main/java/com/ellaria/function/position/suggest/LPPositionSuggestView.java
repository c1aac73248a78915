/*
 * Shows a vertical list of position suggestions with an optional tip line above it. The list is
 * filled by an LPPositionRecyclerListAdapter whose item views come from an LPPositionItemConvert.
 * Both the tip and the whole view start hidden. refreshUI syncs the tip with the flag from
 * setIsShow, redraws the list and then shows the view only when the adapter has items, so with an
 * empty list the whole view, tip included, stays hidden. DefaultItemConvert builds
 * LPPositionSuggestItem rows and turns their clicks into onItemClick and onItemFeedback callbacks.
 */
package com.ellaria.function.position.suggest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.function.R;
import com.ellaria.function.position.adapter.LPPositionRecyclerListAdapter;
import com.ellaria.function.position.convert.LPPositionEmptyItemConvert;
import com.ellaria.function.position.convert.LPPositionItemConvert;

public class LPPositionSuggestView extends LinearLayout {


    private RecyclerView recyclerView;
    private LPPositionRecyclerListAdapter adapter;
    private TextView suggestTipLy;
    /**
     * The wanted tip state; it takes effect only at the next refreshUI.
     */
    private boolean stlShow = false;

    public LPPositionSuggestView(Context context) {
        super(context);
        init();
    }

    public LPPositionSuggestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LPPositionSuggestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LPPositionSuggestView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.bizui_lp_suggest_view, this);
        suggestTipLy = findViewById(R.id.suggest_tip_tx);
        recyclerView = findViewById(R.id._suggest_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LPPositionRecyclerListAdapter(getContext(), LPPositionEmptyItemConvert.INSTANCE);
        recyclerView.setAdapter(adapter);

        suggestTipLy.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * 设置数据适配器
     *
     * @param itemConvert view适配
     */
    public void setConvert(LPPositionItemConvert itemConvert) {
        // A null converter is ignored and the current one stays in place.
        if (itemConvert == null) return;
        adapter.setConvert(itemConvert);

    }


    /**
     * 设置提示的展示状态
     *
     * @param isShow 展示状态
     */
    public void setIsShow(boolean isShow) {
        this.stlShow = isShow;
    }

    public void setTipText(String text) {
        suggestTipLy.setText(text);
    }

    /**
     * 刷新列表
     */
    public void refreshUI() {
        // The tip is switched only when its visibility differs from the flag. For example, a true
        // flag with the tip GONE makes the tip VISIBLE.
        if (stlShow && isTrue(GONE)) {
            setVisibleView();
        } else if (!stlShow && isTrue(VISIBLE)) {
            hideView();
        }
        adapter.notifyDataSetChanged();
        // Visibility of the whole view follows the adapter's item count, not the tip flag.
        checkShow();
    }

    /**
     * 隐藏列表
     */
    public void hide() {
        // Only the flag and the outer view change here; the tip keeps its visibility until the
        // next refreshUI.
        this.stlShow = false;
        setVisibility(GONE);
    }

    /**
     * 判断提示的可见性是否为指定值
     *
     * @param visibility 可见性
     * @return 是否一致
     */
    private boolean isTrue(int visibility) {
        return suggestTipLy.getVisibility() == visibility;
    }

    /**
     * 隐藏提示
     */
    private void hideView() {
        suggestTipLy.setVisibility(GONE);
    }

    /**
     * 显示提示
     */
    private void setVisibleView() {
        suggestTipLy.setVisibility(VISIBLE);
    }

    /**
     * 添加滑动监听
     *
     * @param onScrollListener 滑动监听
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        // Listeners are added rather than replaced, so each call registers one more.
        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * 根据列表项数量显示或隐藏
     */
    private void checkShow() {
        if (adapter.getItemCount() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * A single converter instance serves as the click listener of every row, so onClick finds the
     * row from the view it is given.
     */
    public static abstract class DefaultItemConvert<T> implements OnClickListener, LPPositionItemConvert<LPPositionSuggestItem<T>> {
        @Override
        public LPPositionSuggestItem<T> onGetView(Context context, int viewType) {
            // The adapter's view type becomes the row type, which chooses the plain, footer or
            // close layout.
            LPPositionSuggestItem<T> suggestItem = new LPPositionSuggestItem<>(context, viewType);
            suggestItem.setOnClickListener(this);
            // On type 2 rows this replaces the listener that LPPositionSuggestItem set on its
            // action text, so a tap calls onItemFeedback instead of opening the feedback screen
            // directly.
            if (viewType == 2 && suggestItem.getTYPE_FEEDBACK_SEARCH() != null) {
                suggestItem.getTYPE_FEEDBACK_SEARCH().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {}
                        onItemFeedback();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            return suggestItem;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            try {
                AspectExecution.onViewClick(v);
            } catch (Exception e) {}
            // Only suggestion rows carry data. The data is read at click time, so it is whatever
            // was last bound to that row.
            if (v instanceof LPPositionSuggestItem) {
                onItemClick(((LPPositionSuggestItem<T>) v).getData());
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void onBindView(int position, LPPositionSuggestItem<T> itemView) {
            final T data = getData(position);
            // bindData runs before the data is stored on the row, so inside bindData the row's
            // getData still returns its previous data, or null on the first bind.
            bindData(data, itemView);
            itemView.setBindData(data);
        }

        /**
         * 当列表项点击时的回调
         *
         * @param data item所绑定的数据
         */
        public abstract void onItemClick(T data);

        public abstract void onItemFeedback();

        /**
         * 绑定数据
         *
         * @param data     绑定的数据
         * @param itemView view的数据
         */
        public abstract void bindData(T data, LPPositionSuggestItem itemView);


        /**
         * 根据位置返回对应位置的数据
         *
         * @param position 位置
         * @return 数据
         */
        public abstract T getData(int position);
    }
}
