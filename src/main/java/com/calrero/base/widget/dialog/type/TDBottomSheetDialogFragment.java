/*
 * Renders a bottom sheet of selectable options with an optional custom header and a bottom button.
 * The Builder carries the item list, the selected item, a header view, the bottom text and two
 * listener adapters; initView builds the root, header, list and bottom in that order, reading the
 * builder for each. A row shows the item itself when it is a CharSequence, or else the text from
 * its ShowContent annotation. A row is marked selected when that text equals the selected item's
 * annotation text. Both listener adapters dismiss by default, so an override decides whether the
 * sheet closes.
 */
package com.calrero.base.widget.dialog.type;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.R;
import com.calrero.base.utils.AnnotationUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.widget.MaxSizeLinearLayout;
import com.calrero.base.widget.dialog.annotation.ShowContent;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部对话框列表选项弹出框
 *
 * @param <T> item的实体类型
 */
public class TDBottomSheetDialogFragment<T> extends LPBaseDialogFragment<TDBottomSheetDialogFragment.Builder<T>> {

    private MaxSizeLinearLayout llRoot;
    private FrameLayout flTopContainer;
    private RecyclerView recyclerView;
    private TextView tvBottom;

    private SheetAdapter<T> adapter;

    /**
     * The list the adapter shows and the click handler indexes into; it is never null after
     * initRecyclerView.
     */
    private List<T> itemList;

    @Override
    protected int onLayoutId() {
        return R.layout.base_dialog_bottom_sheet;
    }

    @Override
    protected void initView() {
        super.initView();
        initRootView();
        initTopCustomView();
        initRecyclerView();
        initBottomView();
    }

    private void initRootView() {
        this.llRoot = findView(R.id.llRoot);
        int screenHeight = ScreenUtils.getScreenHeight();
        // Caps the root at three quarters of the screen; for example, a 2400 px screen gives 1800
        // px.
        llRoot.setMaxHeight( screenHeight*3/4);
    }
    private void initTopCustomView() {
        this.flTopContainer = findView(R.id.flTopContainer);
        View topCustomView = builder.topCustomView;
        // Without a header view, the container keeps its layout-defined children; with one, those
        // children are replaced.
        if (topCustomView!=null){
            flTopContainer.removeAllViews();
            flTopContainer.addView(topCustomView);
        }
    }
    private void initRecyclerView() {
        this.recyclerView = findView(R.id.recyclerView);
        BaseUtils.initRecyclerView(recyclerView,false);
        itemList = builder.itemList;
        if (itemList==null){
            // A null list is replaced by an empty one, so the adapter and the size check below
            // never see null.
            itemList = new ArrayList<>();
        }
        adapter = new SheetAdapter<>();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(itemList);

        // Set right after the data; rows are bound on a later layout pass, so they pick up the
        // selection.
        adapter.setSelectedItem(builder.selectedItem);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks at positions outside the list, or on null entries, are ignored.
                if (position>=itemList.size()){
                    return;
                }
                T t = itemList.get(position);
                if (t==null){
                    return;
                }
                if (builder.itemClickListenerAdapter!=null){
                    // The last argument tells the listener whether the tapped item matches the
                    // preselected one by shown text.
                    builder.itemClickListenerAdapter.onClickItem(TDBottomSheetDialogFragment.this,view,position,t,isSame(t,builder.selectedItem));
                }
            }
        });
    }

    /**
     * 是否同一项
     * @param t 比对的item
     * @param selectedItem 被比对的item
     * @return 是否为同一item
     */
    private boolean isSame(T t,T selectedItem){
        // Items are compared by their ShowContent text rather than by equals, so two distinct
        // objects with the same text count as the same item.
        String content = AnnotationUtils.getContentFromAnnotation(t, ShowContent.class);
        String selectedItemContent = AnnotationUtils.getContentFromAnnotation(selectedItem,ShowContent.class);

        return BaseUtils.equals(content,selectedItemContent);
    }

    private void initBottomView() {
        this.tvBottom = findView(R.id.tvBottom);
        tvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Without a bottom listener, the button simply dismisses.
                if (builder.bottomBtnListenerAdapter!=null){
                    builder.bottomBtnListenerAdapter.onClickBottomBtn(TDBottomSheetDialogFragment.this,tvBottom);
                }else {
                    safeDismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Defaults the text to "取消" and writes that default back into the builder.
        builder.bottomBtnContent = builder.bottomBtnContent == null ? "取消" : builder.bottomBtnContent;
        tvBottom.setText(builder.bottomBtnContent);
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setLocation(3);

    }

    /**
     * Chained setters return this builder so configuration can be written fluently.
     */
    public static class Builder<T> extends LPBaseDialogBuilder<TDBottomSheetDialogFragment.Builder<T>> {
        private  List<T> itemList;
        private T selectedItem;
        private CharSequence bottomBtnContent;
        private OnClickSheetItemListenerAdapter<T> itemClickListenerAdapter;
        private OnClickBottomBtnListenerAdapter<T> bottomBtnListenerAdapter;
        private View topCustomView;

        public Builder<T> setItemList(List<T> itemList) {
            this.itemList = itemList;
            return this;
        }

        public Builder<T> setItemClickListener(OnClickSheetItemListenerAdapter<T> itemClickListenerAdapter) {
            this.itemClickListenerAdapter = itemClickListenerAdapter;
            return this;
        }

        public Builder<T> setBottomBtnContent(CharSequence bottomBtnContent) {
            this.bottomBtnContent = bottomBtnContent;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new TDBottomSheetDialogFragment<>();
        }
    }

    private static class SheetAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


        /**
         * Kept apart from the data list; a row whose text equals this item's annotation text
         * renders as selected.
         */
        private T selectedItem ;

        public void setSelectedItem(T selectedItem) {
            this.selectedItem = selectedItem;
        }

        public SheetAdapter() {
            super(R.layout.base_item_dialog_bottom_sheet);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            TextView tvItem = helper.getView(R.id.tvItem);
            View dividerLine = helper.getView(R.id.dividerLine);

            // Visibility is reset on every bind, because a recycled row may have hidden its
            // divider when it was the last row.
            dividerLine.setVisibility(View.VISIBLE);
            CharSequence itemContent;
            if (item instanceof CharSequence){
                itemContent = (CharSequence) item;
            }else {
                itemContent = AnnotationUtils.getContentFromAnnotation(item, ShowContent.class);
            }

            // Example: with 4 items, only the row at adapter position 3 hides its divider.
            if (helper.getAdapterPosition()==getData().size()-1){
                dividerLine.setVisibility(View.GONE);
            }
            String selectedItemContent = AnnotationUtils.getContentFromAnnotation(selectedItem, ShowContent.class);

            // Null text becomes an empty string, so a recycled row doesn't keep its old text.
            tvItem.setText(itemContent==null?"":itemContent);
            tvItem.setSelected(BaseUtils.equals(itemContent,selectedItemContent));
        }
    }
    /**
     * Abstract but with a concrete default: subclass it and override the method to handle a pick;
     * otherwise a tap only dismisses.
     */
    public abstract static class OnClickSheetItemListenerAdapter<T> {
        public void onClickItem(TDBottomSheetDialogFragment<T> dialogFragment, View view, int position,T item,boolean isSelected) {
            dialogFragment.safeDismiss();
        }
    }
    /**
     * Same pattern for the bottom button: the default implementation only dismisses.
     */
    public abstract static class OnClickBottomBtnListenerAdapter<T> {
        public void onClickBottomBtn(TDBottomSheetDialogFragment<T> dialogFragment, View view) {
            dialogFragment.safeDismiss();
        }
    }
}
