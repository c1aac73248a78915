/*
 * ListView adapter that shows search-result areas as single text rows, naming each in Chinese or
 * English according to LPArea's config. changeData replaces the contents and redraws.
 */
package com.ellaria.area.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellaria.area.LPArea;
import com.ellaria.area.R;
import com.ellaria.area.model.form.AreaForm;

import java.util.List;

public class SearchResultListAdapter extends BaseAdapter {
    private Context mContext;
    private List<AreaForm> mCities;

    public SearchResultListAdapter(Context context,List<AreaForm> list) {
        this.mCities = list;
        mContext = context;
    }

    /**
     * A null held list adopts the argument. A different list has its items copied into the held
     * list, which is the one first passed in, so the caller's earlier list is overwritten. Passing
     * the same list only redraws.
     */
    public void changeData(List<AreaForm> list) {
        if (mCities == null) {
            mCities = list;
        } else if (mCities != list) {
            mCities.clear();
            mCities.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list shows no rows.
        if (null == mCities) {
            return 0;
        } else {
            return mCities.size();
        }
    }

    @Override
    public AreaForm getItem(int position) {
        if (null == mCities) {
            return null;
        } else {
            return mCities.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder viewHolder;

        // Standard holder reuse: inflate and cache the TextView once, then read the holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_search_result_item, parent, false);
            viewHolder = new ResultViewHolder();
            viewHolder.name = convertView.findViewById(R.id.tv_search_result_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResultViewHolder) convertView.getTag();
        }

        AreaForm pointInfo = mCities.get(position);

        String name;
        // Chooses the Chinese or English name on every bind, so a language change shows after a
        // redraw.
        if (LPArea.getInstance().getAreaConfig().isChinese()) {
            name = pointInfo.getName();
        }else {
            name = pointInfo.getEnName();
        }
        viewHolder.name.setText(name);

        return convertView;
    }

    public static class ResultViewHolder {
        TextView name;

    }
}
