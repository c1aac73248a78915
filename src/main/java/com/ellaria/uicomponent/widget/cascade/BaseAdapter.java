/*
 * Contract a cascade data source fulfils: it reports how many columns it has, gives each column's
 * RecyclerView adapter, accepts tap notifications, and takes observers for data changes plus
 * selection changes and overloads.
 */
package com.ellaria.uicomponent.widget.cascade;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface BaseAdapter<T extends CascaderNode> {

    interface SelectionObserver<T> {
        void onSelectionChange(List<T> list);
        void onOverload(int max);
    }

    interface DataObserver<T> {
        void onChange(List<T> data);
    }

    void registerDataObserver(DataObserver<T> observer);

    int getCascades();
    /* 找不到返回null */
    RecyclerView.Adapter getAdapter(int cascadeIndex);
    void onCascadeClick(int cascadeIndex, T node);
}
