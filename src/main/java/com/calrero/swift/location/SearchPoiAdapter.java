/*
 * List adapter for keyword search results. It shows each LPPoiItem as a two-line row with the
 * title above the snippet, reading straight from the list it holds.
 */
package com.calrero.swift.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.swift.location.model.LPPoiItem;

import java.util.List;

/**
 * The places found by a keyword search: name and address. It shows the list it was given, so the
 * caller refills that list and calls notifyDataSetChanged.
 */
public class SearchPoiAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Final, so this adapter never replaces the list; every change comes from the caller's side.
     */
    private final List<LPPoiItem> list;

    public SearchPoiAdapter(Context context, List<LPPoiItem> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public LPPoiItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled row to reuse; both text fields are then
            // always overwritten.
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        LPPoiItem item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getSnippet());
        return convertView;
    }
}
