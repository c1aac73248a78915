/*
 * Shows a grid of nearby business areas through SmoothDialogInitiator and reports the one the user
 * taps. The constructor marks the entry whose businessCode matches the given code as selected, and
 * onInitView binds the list to a SelectBusinessAdapter. A grid tap moves the selection, refreshes
 * the grid, notifies the OnSelectChangedListener and closes the dialog. The static show is the
 * entry point, since the instance showDialog is private.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.SelectBusinessAdapter;
import com.calrero.recruit.net.result.AroundResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.Objects;

public class SelectBusinessDialog implements SmoothDialogInitiator.SmoothDialogInitView {

    /**
     * The caller's own list; the constructor and grid taps both change its items' isSelected flags
     * in place.
     */
    private final ArrayList<AroundResult.AroundVo> mAroundList;
    private final Context mContext;
    private final OnSelectChangedListener mListener;
    private SelectBusinessAdapter mAdapter;

    public SelectBusinessDialog(Context context,
                                ArrayList<AroundResult.AroundVo> aroundList, String businessCode, OnSelectChangedListener listener) {
        mContext = context;
        mAroundList = aroundList;
        mListener = listener;
        if(mAroundList != null) {
            for(AroundResult.AroundVo vo : mAroundList) {
                // Objects.equals treats two nulls as equal, so a null businessCode selects every
                // item whose code is also null; a code that matches nothing leaves all items
                // unselected.
                vo.isSelected = Objects.equals(vo.businessCode,businessCode);
            }
        }
    }

    @Override
    public void onInitView(final ViewWrapper wrapper) {
        wrapper.getRootView().findViewById(R.id.tv_close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
            }
        });

        wrapper.getRootView().findViewById(R.id.root_view).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
            }
        });

        GridView gv = (GridView) wrapper.getRootView().findViewById(R.id.gv_business);
        // Built here rather than in the constructor because the grid only exists once the
        // initiator has inflated the layout.
        mAdapter = new SelectBusinessAdapter(mContext,mAroundList);
        gv.setAdapter(mAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Exceptions from the analytics report are dropped, so the selection logic still
                // runs.
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // Clearing every flag first leaves exactly the tapped item selected afterwards.
                for(AroundResult.AroundVo item : mAroundList) {
                    item.isSelected = false;
                }

                mAroundList.get(position).isSelected = true;
                // Redraws the grid with the new selection before the dialog closes.
                mAdapter.notifyDataSetChanged();
                if(mListener!=null) {
                    // The listener receives the tapped item itself, with isSelected already true.
                    mListener.onSelectChanged(mAroundList.get(position));
                }
                wrapper.exit();
                NBSActionInstrumentation.onItemClickExit();
            }
        });


    }


    private void showDialog(Context context) {
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_dialog_select_business_circle)
                .setOnInitView(this)
                .build()
                .show();

    }

    public static void show(Context context,
                            ArrayList<AroundResult.AroundVo> aroundList, String businessCode, OnSelectChangedListener listener){
        SelectBusinessDialog dialog = new SelectBusinessDialog(context,aroundList,businessCode,listener);
        dialog.showDialog(context);
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(AroundResult.AroundVo aroundResult);
    }

}
