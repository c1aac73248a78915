/*
 * List adapter for nearby places. Each row uses the platform two-line layout to show an
 * LPPoiItem's title and snippet, with the row at index selected drawn in bold. setNewList swaps
 * the list and the selected index together and then refreshes.
 */
package com.calrero.swift.location;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.swift.location.model.LPPoiItem;

import java.util.List;

/**
 * The places around the map centre: name and address, the chosen row in bold.
 */
public class AroundPoiAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<Object> list;
    /**
     * Index of the bold row; 0 by default, so the first row is bold until setNewList changes it;
     * an index outside the list bolds no row.
     */
    private int selected = 0;

    public AroundPoiAdapter(Context context, List<Object> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Shows list with the row at selected chosen.
     */
    public void setNewList(List<Object> list, int selected) {
        this.list = list;
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so inflating happens only when no old view is given.
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        TextView address = (TextView) convertView.findViewById(android.R.id.text2);
        Object item = getItem(position);
        if (item instanceof LPPoiItem) {
            title.setText(((LPPoiItem) item).getTitle());
            address.setText(((LPPoiItem) item).getSnippet());
        } else {
            // Non-LPPoiItem entries show their string form ("null" for null) and an empty address,
            // clearing any text left on a recycled row.
            title.setText(String.valueOf(item));
            address.setText("");
        }
        // Set on every row, since a recycled row that was bold would otherwise stay bold.
        title.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
        return convertView;
    }
}
