/*
 * List dialog with a title and a close icon, whose rows come from the builder's data list and are
 * shown by LPDialogStyleDAdapter. initView binds the header and sets up the RecyclerView with a
 * scroll listener that shows a shadow while more rows lie below. initParam then builds the
 * adapter, routes item taps to this class, and posts a pass that caps the list height once the
 * dialog has been measured. An item tap calls safeDismiss before forwarding to the builder's item
 * listener; the close icon runs the builder's listener or falls back to safeDismiss.
 */
package com.calrero.widget.basedialogfragment.type;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.widget.R;
import com.calrero.widget.basedialogfragment.config.styled.LPDialogStyleDAdapter;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.base.utils.CustomLinearLayoutManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * 通用弹窗 样式D
 * 右上角带一个关闭icon
 */
public class LPDialogStyleD<T> extends LPBaseDialogFragment<LPDialogStyleD.Builder> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    protected TextView tvTitle;
    protected ImageView ivClose;
    protected RecyclerView recyclerView;
    protected LPDialogStyleDAdapter<T> adapter;
    protected LinearLayout llRoot;
    protected RelativeLayout rlTitle;
    protected View shadowView;

    @Override
    protected int onLayoutId() {
        return R.layout.layout_lp_base_dialog_style_d;
    }

    @Override
    protected void initView() {
        super.initView();
        llRoot = findView(R.id.ll_root);
        tvTitle = findView(R.id.tv_title);
        rlTitle = findView(R.id.rl_title);
        ivClose = findView(R.id.iv_close);
        // Only the close icon gets this class as its click listener, and onClick acts on that id
        // alone.
        ivClose.setOnClickListener(this);

        shadowView = findView(R.id.view_shadow);
        initRecyclerView();
    }

    @Override
    protected void initParam() {
        super.initParam();
        tvTitle.setText(builder.title);
        adapter = new LPDialogStyleDAdapter<>(R.layout.item_lp_dialog_style_d, builder.dataList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        //重新布局，判断下整体高度 是否超过3/5屏幕高度，如果超过则固定 列表高度
        reLayout();
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return new BaseDialogConfig().setLocation(3);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (R.id.iv_close == v.getId()) {
            // A builder listener replaces the default safeDismiss call in onTopRightIconClick.
            if (builder.topRightIconClickListener != null) {
                builder.topRightIconClickListener.OnBtnClick(this, v);
            } else {
                onTopRightIconClick(this, v);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // 添加滑动监听，控制阴影显示
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is true while content remains below the visible area, so
                // the shadow signals that more rows can be scrolled to and disappears at the end.
                if (recyclerView.canScrollVertically(1)) {
                    shadowView.setVisibility(View.VISIBLE);
                } else {
                    shadowView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 重新计算列表高度，判断是否固定高度
     */
    protected void reLayout() {
        // Posted so the heights read below come from a finished layout.
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                // The cap comes from hostActivity's display metrics, so without it nothing is
                // resized.
                if (hostActivity == null) return;
                // Example: a 2000 px tall screen gives a cap of 1200 px; if the root measures 1500
                // px and the title 150 px, the list is fixed at 1050 px, while a root of 1000 px
                // leaves the list height unchanged.
                int maxRecyclerViewHeight = hostActivity.getResources().getDisplayMetrics().heightPixels * 3 / 5;
                int contentHeight = llRoot.getHeight();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                if (contentHeight > maxRecyclerViewHeight) {
                    //说明占满列表
                    layoutParams.height = maxRecyclerViewHeight - rlTitle.getHeight();
                }
                recyclerView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 列表点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // safeDismiss is called before the item listener runs, so the listener is reached even
        // though the dialog is already closing.
        safeDismiss();
        if (builder.itemClickListener != null) {
            builder.itemClickListener.onItemClick(adapter, view, position);
        }
    }

    /**
     * 点击右上角 X 按钮 默认为取消
     */
    protected void onTopRightIconClick(DialogFragment dialog, View v) {
        safeDismiss();
    }

    /**
     * Holds the title, the rows and the listeners read directly by the dialog; createDialog
     * returns a new LPDialogStyleD with the same element type.
     */
    public static class Builder<T> extends LPBaseDialogBuilder<Builder> {

        private CharSequence title;
        private List<T> dataList;
        private BaseDialogBuilder.OnBaseDialogBtnClickListener topRightIconClickListener;
        private BaseQuickAdapter.OnItemClickListener itemClickListener;

        @Override
        protected BaseDialogFragment createDialog() {
            return new LPDialogStyleD<T>();
        }
    }
}
