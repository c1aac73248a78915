/*
 * Shows a bottom dialog that lists the builder's items in a RecyclerView and reports a single
 * tapped item. The Builder holds the data, the highlight rule, the colors, the auto-dismiss flag
 * and the listener. initView binds the list and configures its layout. initParam then builds the
 * adapter from the builder and attaches it, so it needs recyclerView to be assigned already. Each
 * item tap comes back through onItemClick, which may dismiss the dialog and then forwards the tap.
 */
package com.calrero.base.widget.dialog.type;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.R;
import com.calrero.base.widget.dialog.adapter.TDSingleChoiceViewAdapter;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.base.utils.CustomLinearLayoutManager;

import java.util.List;

public class TDSingleChoiceFromBottomDialog<T> extends LPBaseDialogFragment<TDSingleChoiceFromBottomDialog.Builder> implements BaseQuickAdapter.OnItemClickListener {
    protected LinearLayout llRoot;
    protected RecyclerView recyclerView;
    protected TDSingleChoiceViewAdapter<T> adapter;

    public interface OnSingleChoiceItemClickListener {
        void onSingleChoiceItemClick(TDSingleChoiceFromBottomDialog dialogFragment, BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Only the data list, listener and highlight rule have setters here. Auto-dismiss, highlight
     * color and normal color keep the values set in initDefaultConfig.
     */
    public static class Builder<T> extends LPBaseDialogBuilder<Builder> {
        private List<T> dataList;
        private String highLightRule;
        private int highLightColor;
        private int normalColor;
        private boolean autoDismissAfterClick;
        private OnSingleChoiceItemClickListener itemClickListener;

        public Builder() {

        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new TDSingleChoiceFromBottomDialog();
        }

        public Builder<T>  setDataList(List<T> dataList) {
            this.dataList = dataList;
            return this;
        }

        public Builder<T> setItemClickListener(OnSingleChoiceItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public Builder<T> setHighLightRule(String highLightRule) {
            this.highLightRule = highLightRule;
            return this;
        }

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            autoDismissAfterClick = true;
            // Both colors are opaque ARGB ints that are passed straight to the adapter.
            highLightColor = 0xFFFF6644;
            normalColor = 0xFF333333;
        }
    }

    public TDSingleChoiceFromBottomDialog() {
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_dialog_single_choice_from_bottom;
    }

    @Override
    protected void initView() {
        super.initView();
        llRoot = (LinearLayout) findView(R.id.llRoot);
        initRecyclerView();
    }

    @Override
    protected void initParam() {
        super.initParam();
        // The builder's list is handed to the adapter as is, including when it is null.
        adapter = new TDSingleChoiceViewAdapter<>(builder.dataList);
        adapter.setRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setHighLightColor(builder.highLightColor);
        adapter.setNormalColor(builder.normalColor);
        adapter.setHighLightRule(builder.highLightRule);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return new BaseDialogConfig().setLocation(3);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        // Nested scrolling is turned off and the size is marked fixed, so adapter content changes
        // do not re-measure the list itself.
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dismissal is requested before the listener runs. The listener is still called and
        // receives this dialog, the adapter, the view and the position.
        if (builder.autoDismissAfterClick) {
            safeDismiss();
        }
        if (builder.itemClickListener != null) {
            builder.itemClickListener.onSingleChoiceItemClick(this, adapter, view, position);
        }
    }
}
