/*
 * Shows a dialog listing two fixed gender labels in a RecyclerView and forwards the tapped row to
 * a listener set on its Builder. initView finds the root and list views. initParam fills the
 * adapter and then posts a height check that caps the root at three quarters of the screen. A tap
 * dismisses the dialog before the listener is called.
 */
package com.calrero.resume.widget;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.CustomLinearLayoutManager;
import com.calrero.base.widget.dialog.adapter.LPDialogStyleHAdapter;
import com.calrero.resume.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class GenderView<T> extends LPBaseDialogFragment<GenderView.Builder> implements BaseQuickAdapter.OnItemClickListener {

    protected LinearLayout llRoot;
    protected RecyclerView recyclerView;
    protected LPDialogStyleHAdapter<T> adapter;

    @Override
    protected int onLayoutId() {
        return R.layout.layout_gender_view;
    }

    @Override
    protected void initView() {
        super.initView();
        llRoot=(LinearLayout) findView(R.id.ll_root);
        initRecyclerView();
    }

    @Override
    protected void initParam() {
        super.initParam();
        // The list order fixes the positions passed on to the listener: position 0 is 男 and
        // position 1 is 女.
        List list = new ArrayList<>();
        list.add("男");
        list.add("女");
        adapter = new LPDialogStyleHAdapter<T>(list);
        adapter.setOnItemClickListener(this);
        // recyclerView is assigned in initView, so this line needs initView to have run first.
        recyclerView.setAdapter(adapter);
        reLayout();
    }


    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig().setLocation(3);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
    }

    protected void reLayout() {
        // Posted so the check runs after llRoot has been laid out, when getHeight returns its
        // measured height.
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                // With no host activity there are no display metrics to read, so the height is
                // left unchanged.
                if(hostActivity==null){
                    return;
                }else{
                    DisplayMetrics displayMetrics = hostActivity.getResources().getDisplayMetrics();
                    // Example: a 1920 px tall screen gives 1920 * 3 / 4 = 1440, so a taller root
                    // is cut to 1440 px and a shorter one is left alone.
                    int showMaxHeight = displayMetrics.heightPixels * 3 / 4;
                    if (llRoot.getHeight() > showMaxHeight) {
                        ViewGroup.LayoutParams lp = llRoot.getLayoutParams();
                        lp.height = showMaxHeight;
                        llRoot.setLayoutParams(lp);
                    }
                }
            }
        });
    }

    /**
     * Holds the item listener, which the dialog reads back through its builder field in
     * onItemClick.
     */
    public static class Builder<T> extends LPBaseDialogBuilder<Builder> {

        private BaseQuickAdapter.OnItemClickListener itemClickListener;

        public Builder<T> setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new GenderView<>();
        }

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The dialog is dismissed before the tap is forwarded. With no listener set, the tap only
        // closes the dialog.
        safeDismiss();
        if (((Builder) builder).itemClickListener != null) {
            ((Builder) builder).itemClickListener.onItemClick(adapter, view, position);
        }
    }
}
