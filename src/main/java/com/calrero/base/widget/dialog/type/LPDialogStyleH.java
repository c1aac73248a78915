/*
 * Shows a list of items in a bottom-positioned panel with a bottom text button, and caps the panel
 * at three quarters of the screen height. The Builder supplies the data list, the bottom text and
 * the two listeners. initView binds the root and the bottom text and configures the RecyclerView;
 * initParam then builds the adapter from the builder's list and posts the height check. Tapping an
 * item dismisses and then forwards the position to the builder's item listener; tapping the bottom
 * text calls its listener or dismisses.
 */
package com.calrero.base.widget.dialog.type;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.R;
import com.calrero.base.utils.CustomLinearLayoutManager;
import com.calrero.base.widget.dialog.adapter.LPDialogStyleHAdapter;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * 对话框样式 列表底部弹出窗(样式，概念上不属于Dialog窗)
 *
 * @param <T> listData 的类型
 */
public class LPDialogStyleH<T> extends LPBaseDialogFragment<LPDialogStyleH.Builder> implements View.OnClickListener
        , BaseQuickAdapter.OnItemClickListener {
    protected RecyclerView recyclerView;
    protected LPDialogStyleHAdapter<T> adapter;
    protected TextView tvBottom;
    protected LinearLayout llRoot;


    @Override
    protected int onLayoutId() {
        return R.layout.layout_lp_base_dialog_style_h;
    }

    @Override
    protected void initView() {
        super.initView();
        this.llRoot = findView(R.id.ll_root);
        this.tvBottom = findView(R.id.tv_bottom);
        initRecyclerView();
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Null or empty bottom text keeps the layout's own text.
        if (!TextUtils.isEmpty(builder.bottomContent)) {
            tvBottom.setText(builder.bottomContent);
        }
        tvBottom.setOnClickListener(this);
        // The adapter takes the builder's list here rather than in initView, because builder data
        // is applied in initParam.
        adapter = new LPDialogStyleHAdapter<>(builder.dataList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // This must come after setAdapter, so that the posted measurement sees the panel filled
        // with rows.
        reLayout();
    }


    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setLocation(3);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (R.id.tv_bottom == v.getId()) {
            if (builder.bottomBtnClickListener != null) {
                builder.bottomBtnClickListener.OnBtnClick(this, v);
            } else {
                // Only the no-listener path dismisses; a supplied listener has to dismiss the
                // panel itself if it wants it closed.
                safeDismiss();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    private void initRecyclerView() {
        recyclerView = findView(R.id.recycler_view);
        CustomLinearLayoutManager linearLayout = new CustomLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayout);
        // With nested scrolling off, the list scrolls on its own inside the panel; fixed size
        // stops adapter content changes from resizing the RecyclerView itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
    }

    protected void reLayout() {
        // Posting defers the check until after layout, so getHeight returns the measured height
        // rather than zero.
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                // The runnable can run after the host activity is gone; without it there are no
                // resources to read the screen height from.
                if (hostActivity == null) {
                    return;
                }
                //获取屏幕的高度
                int screenH = hostActivity.getResources().getDisplayMetrics().heightPixels;
                // Example: with a 1920 px screen, maxH is 1440. A 1600 px panel is clamped to
                // 1440, and a 1000 px panel is left alone; the height is only ever reduced.
                int maxH = screenH * 3 / 4;
                if (llRoot.getHeight() > maxH) {
//                判断当前的高度是否超过屏幕的3/4
                    ViewGroup.LayoutParams layoutParams = llRoot.getLayoutParams();
                    layoutParams.height = maxH;
                    llRoot.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dismissal happens before the listener is called, so the listener runs while the panel is
        // already closing.
        safeDismiss();
        if (builder.itemClickListener != null) {
            builder.itemClickListener.onItemClick(adapter, view, position);
        }
    }

    public static class Builder<T> extends LPBaseDialogBuilder<Builder> {
        private List<T> dataList;
        private CharSequence bottomContent;
        private BaseDialogBuilder.OnBaseDialogBtnClickListener bottomBtnClickListener;
        private BaseQuickAdapter.OnItemClickListener itemClickListener;

        @Override
        protected BaseDialogFragment createDialog() {
            return new LPDialogStyleH();
        }
    }
}
