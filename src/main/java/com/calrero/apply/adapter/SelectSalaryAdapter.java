/*
 * Shows salary options as a single-choice list: each bound row's root view is remembered in
 * mRootList, and the row whose name equals mSelectedContent is drawn selected with its check icon
 * shown. A click first updates every remembered row through changeStatus, then tells the
 * item-click listener, so the on-screen state already matches when the listener runs. Selection is
 * tracked by label text shared between bindData and changeStatus.
 */
package com.calrero.apply.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.net.result.SalaryResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class SelectSalaryAdapter extends CommonRecyclerViewAdapter<SalaryResult.Salary> {

    /**
     * Gains an entry on every bind, so a recycled root can be listed more than once; changeStatus
     * sets each entry, so duplicates end up in the same state.
     */
    private List<View> mRootList = new ArrayList<>();
    private String mSelectedContent;

    @Override
    public void bindData(CommonRecyclerViewHolder holder, SalaryResult.Salary data, final int position) {
        // A null item returns early, leaving the holder showing whatever it was last bound to.
        if (data == null) {
            return;
        }
        TextView tvScale = (TextView) holder.getView(R.id.tv_scale);
        View view_root = holder.getView(R.id.fl_root);
        ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);
        mRootList.add(view_root);

        tvScale.setText(data.name);
        tvScale.setSelected(data.name.equals(mSelectedContent));
        view_root.setSelected(data.name.equals(mSelectedContent));
        iv_check.setVisibility(data.name.equals(mSelectedContent) ? View.VISIBLE : View.GONE);
        if (mListener != null) {
            holder.getView(R.id.fl_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                        // analytics failures must not block the click
                    }
                    // Example: with "A" selected, clicking the "B" row sets mSelectedContent to
                    // "B", marks B's root, label and check, and clears A's before the listener
                    // sees the click.
                    changeStatus(view);
                    mListener.onRecyclerViewItemClick(view, position);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    /**
     * View.equals is identity here, so only the clicked root becomes selected and all others are
     * cleared. mSelectedContent is set to the clicked label, so a later rebind draws the selection
     * from it again.
     */
    private void changeStatus(View v) {
        mSelectedContent = ((TextView) v.findViewById(R.id.tv_scale)).getText().toString();
        for (View view : mRootList) {
            if (view.equals(v)) {
                view.setSelected(true);
                view.findViewById(R.id.tv_scale).setSelected(true);
                view.findViewById(R.id.iv_check).setVisibility(View.VISIBLE);
            } else {
                view.setSelected(false);
                view.findViewById(R.id.tv_scale).setSelected(false);
                view.findViewById(R.id.iv_check).setVisibility(View.GONE);
            }
        }
    }

    protected SelectSalaryAdapter() {
        super(0);
    }
}
