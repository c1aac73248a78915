/*
 * Shows a list of items as a single-choice dialog that slides in from the right and is stretched
 * to at least the screen height minus the status bar. The nested Builder collects the title, data
 * list, highlight rule, colors and listeners, and createDialog produces the fragment, which reads
 * them back through its builder field. initView looks up the title bar and list, then initParam
 * feeds the builder's values into a TDSingleChoiceViewAdapter and wires the clicks, and onStart
 * resizes and dims the window. An item tap can dismiss the dialog and then passes the tap on to
 * the builder's listener.
 */
package com.calrero.base.widget.dialog.type;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.R;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.widget.dialog.adapter.TDSingleChoiceViewAdapter;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.calrero.widget.popup.util.RomUtil;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.base.utils.CustomLinearLayoutManager;
import com.calrero.widget.titlebar.TDTitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class TDFullScreenSingleChoiceDialog<T> extends LPBaseDialogFragment<TDFullScreenSingleChoiceDialog.Builder> implements BaseQuickAdapter.OnItemClickListener {

    public static class Builder<T> extends LPBaseDialogBuilder<Builder> {

        /**
         * Defaults to true in initDefaultConfig, so an item tap closes the dialog unless the
         * caller turns this off.
         */
        private boolean autoDismissAfterClick;
        /* 数据源*/
        private List<T> dataList;
        /* 高亮颜色 */
        private int highLightColor;
        /* 正常颜色 */
        private int normalColor;
        /* 高亮规则*/
        private String highLightRule;
        /**
         * 标题
         */
        private CharSequence title;
        /**
         * 标题条背景
         */
        private int titleBarBg;

        /**
         * When non-null, handles taps on the title bar's left area instead of the default
         * onTopRightIconClick, which only dismisses.
         */
        private BaseDialogBuilder.OnBaseDialogBtnClickListener topLeftIconClickListener;

        private OnSingleChoiceItemClickListener itemClickListener;

        public Builder<T> setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder<T> setDataList(List<T> dataList) {
            this.dataList = dataList;
            return this;
        }

        public Builder<T> setItemClickListener(OnSingleChoiceItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        /**
         * 高亮规则
         *
         * @param highLightRule 高亮规则
         * @return builder
         */
        public Builder<T> setHighLightRule(String highLightRule) {
            this.highLightRule = highLightRule;
            return this;
        }

        public Builder<T> setAutoDismissAfterClick(boolean autoDismissAfterClick) {
            this.autoDismissAfterClick = autoDismissAfterClick;
            return this;
        }

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            autoDismissAfterClick = true;
            // Default highlight and normal text colors are packed color ints, not resource ids,
            // and are passed straight to the adapter; titleBarBg, by contrast, is a color resource
            // id.
            highLightColor = -39356;
            normalColor = -13421773;
            titleBarBg = R.color.white;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new TDFullScreenSingleChoiceDialog<T>();
        }
    }


    protected LinearLayout llRoot;

    protected TDTitleBar titleBar;

    protected RecyclerView recyclerView;

    protected TDSingleChoiceViewAdapter<T> adapter;

    @Override
    @LayoutRes
    protected int onLayoutId() {
        return R.layout.basemodule_dialog_full_screen_single_choice;
    }

    @Override
    protected void initView() {
        super.initView();
        llRoot = (LinearLayout) findView(R.id.llRoot);
        titleBar = (TDTitleBar) findView(R.id.titleBar);
        initRecyclerView();
    }

    @Override
    protected void initParam() {
        super.initParam();
        titleBar.setMiddleText(builder.title);
        titleBar.setBackgroundResource(builder.titleBarBg);
        // Needs titleBar and recyclerView from initView. The adapter gets the builder's list, and
        // this dialog is registered as its item-click listener so taps reach onItemClick.
        adapter = new TDSingleChoiceViewAdapter<>(builder.dataList);
        adapter.setRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setHighLightColor(builder.highLightColor);
        adapter.setNormalColor(builder.normalColor);
        adapter.setHighLightRule(builder.highLightRule);
        recyclerView.setAdapter(adapter);
        titleBar.getLeftRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left-area taps run between the instrumentation enter and exit calls; any
                // exception from the aspect hook is swallowed so the click is still handled.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (builder.topLeftIconClickListener != null) {
                    builder.topLeftIconClickListener.OnBtnClick(TDFullScreenSingleChoiceDialog.this, v);
                } else {
                    onTopRightIconClick(TDFullScreenSingleChoiceDialog.this, v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return new BaseDialogConfig()
                .setLocation(4)
                .setWindowAnimation(R.style.right_in_right_out);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both window tweaks need the dialog and its window, so they are skipped when either is
        // null. On MIUI the dim amount is left unchanged.
        if (getDialog() != null && getDialog().getWindow() != null) {
            reSizeRootViewHeight();
            if (!RomUtil.isMiui()) {
                // 调节灰色背景透明度[0-1]
                WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
                attributes.dimAmount = 0.5f;
                getDialog().getWindow().setAttributes(attributes);
            }
        }
    }

    /**
     * 窗口高度不足时设置为屏幕高度减去状态栏高度
     */
    private void reSizeRootViewHeight() {
        int screenHeight = ScreenUtils.getScreenHeight();
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            int heightParams = params.height;// 获取目前固定的高度
            // For example, with a 2400 px screen and an 80 px status bar the target is 2320. A
            // MATCH_PARENT (-1) or WRAP_CONTENT (-2) height is below that and gets replaced, while
            // a fixed height at or above 2320 is kept.
            int fulllHeight = screenHeight - statusBarHeight;
            if (heightParams < fulllHeight){
                params.height = fulllHeight;
                getDialog().getWindow().setAttributes(params);
            }
        }
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        // Nested scrolling is off and the list is marked fixed-size, so content changes don't
        // resize the RecyclerView itself; DefaultItemAnimator animates item changes.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dismissal starts before the listener runs, so the listener still receives this dialog
        // but it is already closing; position is the adapter position of the tapped item.
        if (builder.autoDismissAfterClick) {
            safeDismiss();
        }
        if (builder.itemClickListener != null) {
            builder.itemClickListener.onSingleChoiceItemClick(TDFullScreenSingleChoiceDialog.this, adapter, view, position);
        }
    }

    public interface OnSingleChoiceItemClickListener {

        void onSingleChoiceItemClick(TDFullScreenSingleChoiceDialog dialog, BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Default handler for the title bar's left area when no topLeftIconClickListener is set;
     * subclasses can override it to do more than dismiss.
     */
    protected void onTopRightIconClick(DialogFragment dialogFragment, View view) {
        safeDismiss();
    }
}
