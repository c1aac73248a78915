/*
 * Bottom-style dialog that lists preset sentences from the builder's dataList in a vertical
 * RecyclerView, with the base dialog's bottom button area hidden. initView finds and configures
 * the list, and initParam then builds the adapter, so initView must run first. A tap on a row
 * dismisses the dialog and forwards the row to the builder's item listener.
 */
package com.calrero.im.dialog;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.CustomLinearLayoutManager;
import com.calrero.im.R;
import com.calrero.widget.basedialogfragment.core.StyleABuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleA;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * <pre>
 *
 *     desc   : 安全话术
 * </pre>
 */

public class SafeSentencesDialogFragment extends LPDialogStyleA<SafeSentencesDialogFragment.Builder> implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private SafeSentencesAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        initRecyclerView();
        llBottomParent.setVisibility(View.GONE);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Raw adapter type, so items of any type are accepted and turned into text by
        // SafeSentencesAdapter.
        adapter = new SafeSentencesAdapter(builder.dataList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int onStyleAContentViewLayoutId() {
        return R.layout.im_safe_sentences_dialog;
    }

    private void initRecyclerView() {
        recyclerView =  findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dismisses before forwarding, so with a null listener a tap only closes the dialog.
        safeDismiss();
        if (builder.itemClickListener != null){
            builder.itemClickListener.onItemClick(this.adapter, view, position);
        }
    }

    public static class Builder<T> extends StyleABuilder<Builder> {

        /**
         * Both fields may be left unset, and dataList is handed to the adapter as it is.
         */
        private BaseQuickAdapter.OnItemClickListener itemClickListener;
        private List<T> dataList;

        public Builder<T> setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Builder<T> setDataList(List<T> dataList) {
            this.dataList = dataList;
            return this;
        }

        @Override
        protected SafeSentencesDialogFragment createDialog() {
            return new SafeSentencesDialogFragment();
        }
    }

}
