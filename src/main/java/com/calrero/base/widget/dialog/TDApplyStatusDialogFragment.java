/*
 * Shows a bottom-sheet list dialog of NameCodeTagBean options, configured through the nested
 * Builder, whose fields the fragment reads through its builder field. initView finds the views,
 * picks the item list and wires the adapter, close button and item taps. initParam then fills the
 * list and texts, so it must run after initView, which creates the adapter and view fields it
 * uses. Tapping an item dismisses the dialog and then hands the item to the Builder's listener.
 * The screen code selects the analytics parameters used by getDataInfo for the dialog and by each
 * row's click tracking.
 */
package com.calrero.base.widget.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.R;
import com.calrero.base.bean.NameCodeTagBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.MaxSizeLinearLayout;
import com.calrero.base.widget.dialog.builder.TDBaseBottomDialogBuilder;
import com.calrero.base.widget.dialog.type.TDBaseBottomDialogFragment;
import com.calrero.swift.util.MapUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TDApplyStatusDialogFragment extends TDBaseBottomDialogFragment<TDApplyStatusDialogFragment.Builder> implements View.OnClickListener {

    private TextView title;
    private TextView subTitle;
    private View topSuccessLayout;
    private Adapter adapter;
    /**
     * The Builder's list, or an empty list when none was set, so setNewData always receives a
     * non-null list.
     */
    private List<NameCodeTagBean> itemList;
    private boolean needClear = true;


    @Override
    protected int onLayoutId() {
        return R.layout.base_apply_status_dialog;
    }

    @Override
    protected void initView() {
        MaxSizeLinearLayout linearLayout = findView(R.id.llRoot);
        // 列表最多占屏幕高度的3/4
        linearLayout.setMaxHeight(ScreenUtils.getScreenHeight() * 3 / 4);
        title = findView(R.id.title);
        subTitle = findView(R.id.sub_title);
        View close = findView(R.id.close);
        topSuccessLayout = findView(R.id.top_success_layout);
        RecyclerView recyclerView = findView(R.id.recyclerView);
        BaseUtils.initRecyclerView(recyclerView, false);
        itemList = builder.itemList;
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        // The adapter is kept in a field because initParam and the item click handler both use it
        // after initView returns.
        recyclerView.setAdapter(adapter = new Adapter());
        close.setOnClickListener(this);
        // Selection, icon mode and screen code must reach the adapter before rows bind; rows bind
        // once initParam calls setNewData.
        adapter.setSelectedItem(builder.selectedItem, builder.showSuccessIcon, builder.screen);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, a tap neither dismisses nor reports anything.
                if (builder.itemClickListenerAdapter != null) {
                    // The dialog is dismissed before the callback runs, so the listener sees an
                    // already-dismissing dialog. The item is read through the qualified outer
                    // adapter field because the callback's own adapter parameter shadows it.
                    safeDismiss();
                    builder.itemClickListenerAdapter.onClickItem(TDApplyStatusDialogFragment.this, view, position, (NameCodeTagBean) TDApplyStatusDialogFragment.this.adapter.getItem(position));
                }
            }
        });
    }

    @Override
    protected void initParam() {
        adapter.setNewData(itemList);
        title.setText(builder.title);
        subTitle.setText(builder.subTitle);
        // In success-icon mode the title texts are start-aligned and the title is pushed 32 dp
        // down. The cast requires the title's parent to give it margin layout params. When the
        // flag is false, the layout file's alignment and margins are kept.
        if (builder.showSuccessIcon) {
            topSuccessLayout.setVisibility(View.VISIBLE);
            title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            subTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
            layoutParams.topMargin = BaseUtils.dp2px(32);
            title.setLayoutParams(layoutParams);
        }
    }



    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Errors from the click aspect are swallowed so that tracking problems cannot stop the
        // close button from working.
        try {
            AspectExecution.onViewClick(v);
        }catch (Exception e){
        }
        if (v.getId() == R.id.close) {
            close();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void close() {
        safeDismiss();
    }


    /**
     * Row adapter whose selection, icon mode and screen code come from setSelectedItem rather than
     * the constructor.
     */
    private static class Adapter extends BaseQuickAdapter<NameCodeTagBean, BaseViewHolder> {


        private NameCodeTagBean selectedItem;
        private boolean showSuccessIcon;
        private int screen;

        /**
         * Until this is called the fields are null, false and 0, meaning no selection, centered
         * rows and no click tracking.
         */
        public void setSelectedItem(NameCodeTagBean selectedItem, boolean showSuccessIcon, int screen) {
            this.selectedItem = selectedItem;
            this.showSuccessIcon = showSuccessIcon;
            this.screen = screen;
        }

        public Adapter() {
            super(R.layout.base_item_dialog_apply_status);
        }

        @Override
        protected void convert(BaseViewHolder helper, NameCodeTagBean item) {
            TextView tv = helper.getView(R.id.title);
            LinearLayout ll = helper.getView(R.id.ll);
            TextView tvTag = helper.getView(R.id.tag);
            View line = helper.getView(R.id.line);
            // Rows are recycled, so the divider is first restored; otherwise a holder that once
            // showed the last item would keep its divider hidden. With three items, only position
            // 2 hides it.
            line.setVisibility(View.VISIBLE); //重置
            if (helper.getAdapterPosition() == getData().size() - 1) {
                //最后一个元素线→隐藏
                line.setVisibility(View.GONE);
            }


            tv.setText(item.getName());
            // The flag is the same for every row, so there is no branch that resets the gravity.
            if (showSuccessIcon) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll.getLayoutParams();
                layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                ll.setLayoutParams(layoutParams);
            }
            // A null or empty tag hides the tag view; any other tag is shown with its text.
            if (TextUtils.isEmpty(item.getTag())) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(item.getTag());
            }
            // The selected row is matched by code rather than by object identity.
            if (selectedItem != null) {
                tv.setActivated(BaseUtils.equals(selectedItem.getCode(), item.getCode()));
            }
            //公共上报参数
            Map<String, Object> logParam = getLogInfo(screen);
            // Screen codes with no parameters give an empty map, so those rows get no click
            // tracking. Otherwise the shared pop_text is extended with this row's code and name.
            if (!MapUtils.isEmpty(logParam)) {
                logParam.put("pop_item_code", item.getCode());
                logParam.put("pop_item_name", item.getName());
                //弹窗打点--点击事件
                TDAnalyticsUtils.setClickDataInfo(helper.itemView, logParam);
            }
        }
    }

    /**
     * Chainable settings for the dialog. Unset fields stay null, false or 0; screen 0 produces no
     * analytics parameters.
     */
    public static class Builder extends TDBaseBottomDialogBuilder<Builder> {


        private List<NameCodeTagBean> itemList;
        private NameCodeTagBean selectedItem;
        private OnListenerAdapter itemClickListenerAdapter;
        private CharSequence title;
        private CharSequence subTitle;
        private boolean showSuccessIcon;
        private int screen;


        public Builder setItemList(List<NameCodeTagBean> itemList) {
            this.itemList = itemList;
            return this;
        }

        public Builder setSelectedItem(NameCodeTagBean selectedItem) {
            this.selectedItem = selectedItem;
            return this;
        }

        public Builder setItemClickListener(OnListenerAdapter itemClickListenerAdapter) {
            this.itemClickListenerAdapter = itemClickListenerAdapter;
            return this;
        }


        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(CharSequence subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setShowSuccessIcon(boolean showSuccessIcon) {
            this.showSuccessIcon = showSuccessIcon;
            return this;
        }

        public Builder setScreen(int screen) {
            this.screen = screen;
            return this;
        }


        @Override
        protected BaseDialogFragment createDialog() {
            return new TDApplyStatusDialogFragment();
        }
    }


    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig().setLocation(3);
    }

    @Override
    public Object getDataInfo() {
        // The dialog-level tracking data is the same parameter map the rows use, without the
        // per-item code and name.
        return getLogInfo(builder.screen);
    }

    /**
     * 日志使用公共参数
     *
     * @param screen 状态
     */
    private static Map<String, Object> getLogInfo(int screen) {
        // Only screen codes 4, 5, 6 and 8 map to a pop_text value. Any other code, including the
        // Builder default 0, returns a new empty map.
        if (screen == 4) {
            //首页回归求职状态弹窗
            return BaseUtils.getQuickMap("pop_text", "首页回归求职状态弹窗");
        } else if (screen == 5) {
            //投递成功求职状态弹窗
            return BaseUtils.getQuickMap("pop_text", "投递成功求职状态弹窗");
        } else if (screen == 6) {
            //首页滑动求职状态弹窗
            return BaseUtils.getQuickMap("pop_text", "首页滑动求职状态弹窗");
        } else if (screen == 8) {
            //流失回归引导求职状态弹窗
            return BaseUtils.getQuickMap("pop_text", "流失回归引导求职状态弹窗");
        }
        return new HashMap<>();
    }

    /**
     * Called after the dialog has been dismissed, with the clicked row's view, its adapter
     * position and its item.
     */
    public interface OnListenerAdapter {
        void onClickItem(TDApplyStatusDialogFragment dialogFragment, View view, int pos, NameCodeTagBean data);
    }

    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
    }

}
