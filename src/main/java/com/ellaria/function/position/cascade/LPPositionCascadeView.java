/*
 * A vertical list whose content comes entirely from an LPPositionItemConvert. It starts with
 * LPPositionEmptyItemConvert.INSTANCE, setConvert installs a real convert, and refreshUI redraws
 * after the convert or its data changes. DefaultItemCovert is the base for most converts: it
 * creates LPPositionCascadeItem rows, stores each position's data on its row during binding, and
 * on click reads that data back for onItemClick.
 */
package com.ellaria.function.position.cascade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.function.position.adapter.LPPositionRecyclerListAdapter;
import com.ellaria.function.position.convert.LPPositionEmptyItemConvert;
import com.ellaria.function.position.convert.LPPositionItemConvert;

public class LPPositionCascadeView extends RecyclerView {
    private LPPositionRecyclerListAdapter adapter;

    public LPPositionCascadeView(
            Context context
    ) {
        super(context);
        init();
    }

    public LPPositionCascadeView(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs);
        init();
    }

    public LPPositionCascadeView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty convert means the adapter always has a convert before setConvert is first
        // called.
        adapter = new LPPositionRecyclerListAdapter(getContext(), LPPositionEmptyItemConvert.INSTANCE);
        setAdapter(adapter);
    }

    public void setConvert(LPPositionItemConvert convert) {
        // Null is ignored and the previous convert stays.
        if (convert != null) {
            adapter.setConvert(convert);
        }
    }

    /**
     * Needed after setConvert or any data change, because setConvert does not notify the adapter.
     */
    public void refreshUI() {
        adapter.notifyDataSetChanged();
    }

    public static abstract class DefaultItemCovert<T>
            implements View.OnClickListener,
            LPPositionItemConvert<LPPositionCascadeItem<T>> {

        @Override
        public LPPositionCascadeItem<T> onGetView(
                Context context,
                int type
        ) {
            LPPositionCascadeItem<T> result =
                    new LPPositionCascadeItem<T>(context, type);
            // One listener instance serves every row; the clicked row is identified by the data
            // stored on it, not by its position.
            result.setOnClickListener(this);
            return result;
        }

        public abstract void onItemClick(T data);

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            try {
                AspectExecution.onViewClick(v);
            } catch (Exception e) {}
            if (v instanceof LPPositionCascadeItem) {
                // Unchecked cast: it assumes the stored data is of this convert's type T.
                onItemClick((T) ((LPPositionCascadeItem) v).getData());
            }
            NBSActionInstrumentation.onClickEventExit();
        }


        @Override
        public void onBindView(
                int position,
                LPPositionCascadeItem<T> view
        ) {
            T data = getData(position);
            // Data is stored before bindData runs, so a later click on a recycled row delivers its
            // current item.
            view.setBindData(data);
            bindData(data, view);
        }

        public abstract T getData(int position);

        public abstract void bindData(T data, LPPositionCascadeItem view);
    }
}
