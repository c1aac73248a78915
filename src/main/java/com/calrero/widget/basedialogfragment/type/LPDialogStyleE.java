/*
 * List dialog with a back icon in its title bar, whose rows come from the builder's data list and
 * are drawn by LPDialogStyleEAdapter using a highlight color, a normal color and a highlight text.
 * initView binds the header and configures the RecyclerView; initParam then sets the title and its
 * background from the builder and hands the adapter the recycler view, this class as item listener
 * and the colors before attaching it. An item tap calls safeDismiss and then forwards to the
 * builder's item listener; the back icon runs the builder's listener or falls back to safeDismiss.
 */
package com.calrero.widget.basedialogfragment.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.widget.R;
import com.calrero.widget.basedialogfragment.config.stylee.LPDialogStyleEAdapter;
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
 * 通用弹窗 样式E
 * 左上角带一个返回icon，列表可高亮指定内容
 */
public class LPDialogStyleE<T> extends LPBaseDialogFragment<LPDialogStyleE.Builder> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    protected TextView tvTitle;
    protected ImageView ivBack;
    protected RecyclerView recyclerView;
    protected LPDialogStyleEAdapter<T> adapter;
    protected LinearLayout llRoot;
    protected RelativeLayout rlTitle;

    @Override
    protected int onLayoutId() {
        return R.layout.layout_lp_base_dialog_style_e;
    }

    @Override
    protected void initView() {
        super.initView();
        llRoot = findView(R.id.ll_root);
        tvTitle = findView(R.id.tv_title);
        rlTitle = findView(R.id.rl_title);
        ivBack = findView(R.id.iv_back);
        ivBack.setOnClickListener(this);
        initRecyclerView();
    }

    @Override
    protected void initParam() {
        super.initParam();
        tvTitle.setText(builder.title);
        // titleBarBg is a resource id, white by default from the builder.
        rlTitle.setBackgroundResource(builder.titleBarBg);
        adapter = new LPDialogStyleEAdapter<>(R.layout.item_lp_dialog_style_e, builder.dataList);
        // The adapter receives the recycler view and every setting before setAdapter, so its first
        // bind already sees them.
        adapter.setRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        // These are color resource ids, not color values, as the builder defaults show.
        adapter.setHighLightColor(builder.highLightColor);
        adapter.setNormalColor(builder.normalColor);
        adapter.setHighLightContent(builder.highLightContent);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return new BaseDialogConfig().setLocation(4).setWindowAnimation(R.style.dialog_anim);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Exceptions from the click hook are swallowed so the back tap is still handled.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (R.id.iv_back == v.getId()) {
            // Without a builder listener the back icon falls back to onTopRightIconClick, which
            // here calls safeDismiss.
            if (builder.topLeftIconClickListener != null) {
                builder.topLeftIconClickListener.OnBtnClick(this, v);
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
    }


    /**
     * 列表点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dismissal is requested first, so the item listener runs with the dialog already closing.
        safeDismiss();
        if (builder.itemClickListener != null) {
            builder.itemClickListener.onItemClick(adapter, view, position);
        }
    }

    /**
     * 点击左上角返回按钮 默认为取消
     */
    protected void onTopRightIconClick(DialogFragment dialog, View v) {
        safeDismiss();
    }

    /**
     * Stores the title, rows, listeners, colors, title-bar background and highlight text that the
     * dialog reads directly; createDialog returns a new LPDialogStyleE with the same element type.
     */
    public static class Builder<T> extends LPBaseDialogBuilder<Builder> {

        private CharSequence title;
        private List<T> dataList;
        private BaseDialogBuilder.OnBaseDialogBtnClickListener topLeftIconClickListener;
        private BaseQuickAdapter.OnItemClickListener itemClickListener;
        private int highLightColor;
        private int normalColor;
        private int titleBarBg;
        private String highLightContent;

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            // The defaults are resource ids, passed on to the adapter's color setters and to the
            // title bar's background.
            highLightColor = R.color.color_base_FF6644;
            normalColor = R.color.color_neutrals_333333;
            titleBarBg = R.color.white;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new LPDialogStyleE<T>();
        }
    }
}
