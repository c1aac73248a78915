/*
 * Shows a vertical list whose rows are created and bound by a swappable ItemConvert held in a
 * RecyclerListAdapter. The adapter starts with EmptyItemConvert; setConvert swaps in a real one,
 * and refreshUI rebinds every row after the data changes. DefaultItemCovert is the base for
 * converters that build CityLevelItem rows, attach each position's value to its row, and hand that
 * value to onItemClick when the row is tapped.
 */
package com.ellaria.area.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.adapter.RecyclerListAdapter;
import com.ellaria.area.inter.EmptyItemConvert;
import com.ellaria.area.inter.ItemConvert;

public class CityLevelRecyclerView extends RecyclerView {
    private RecyclerListAdapter adapter;
    public CityLevelRecyclerView(Context context) {
        super(context);
        init();
    }
    public CityLevelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public CityLevelRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init() {
        this.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerListAdapter(getContext(), EmptyItemConvert.INSTANCE);
        this.setAdapter(adapter);
    }
    public void setConvert(ItemConvert convert) {
        // A null converter is ignored and the current one stays.
        if (convert == null) return;
        adapter.setConvert(convert);
    }

    public void refreshUI() {
        adapter.notifyDataSetChanged();
    }

    /**
     * One converter instance is the click listener for every row it creates, so a click is matched
     * to its value through the data stored on the clicked row, not through its position.
     */
    abstract public static class DefaultItemCovert<T> implements View.OnClickListener, ItemConvert<CityLevelItem<T>> {
        @Override
        public CityLevelItem<T> onGetView(Context context) {
            CityLevelItem<T> levelItem = new CityLevelItem<>(context);
            levelItem.setOnClickListener(this);
            return levelItem;
        }

        @Override
        public void onBindView(int position, CityLevelItem<T> item) {
            T data = getData(position);
            // The value is stored before bindData runs, so onClick later reads the value from the
            // row's latest bind.
            item.setBindData(data);
            bindData(data, item);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            try {
                AspectExecution.onViewClick(v);
            } catch (Exception e) {
                // click tracking must not break the click itself
            }
            if(v instanceof CityLevelItem){
                onItemClick((T)((CityLevelItem)v).getData());
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        public abstract T getData(int position);

        public abstract void bindData(T t, CityLevelItem item);

        public abstract void onItemClick(T t);
    }
}
