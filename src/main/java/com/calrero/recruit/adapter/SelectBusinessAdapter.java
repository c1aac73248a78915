/*
 * Feeds a list widget with one row per AroundResult.AroundVo, showing a business name whose color
 * and font weight mark whether that entry is selected. The constructor copies the caller's entries
 * into the adapter's own ArrayList, so adding or removing items in the caller's list later does
 * not reach the adapter. Each entry object is still shared, though, so a changed isSelected flag
 * shows the next time its row is drawn. getView recycles rows through a ViewHolder kept in the
 * row's tag.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.AroundResult;

import java.util.ArrayList;

public class SelectBusinessAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Owned copy of the entries. It stays empty when the constructor gets null, so getCount
     * returns 0 and no rows are drawn.
     */
    private final ArrayList<AroundResult.AroundVo> mDataList = new ArrayList<>();

    public SelectBusinessAdapter(Context context, ArrayList<AroundResult.AroundVo> dataList) {
        this.mContext = context;
        if (dataList != null) {
            this.mDataList.clear();
            mDataList.addAll(dataList);
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the entry when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row: inflate one and cache its TextView in
        // a ViewHolder tag. Otherwise reuse the tag, so findViewById runs only once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.recruit_dialog_select_business_circle_item, null);
            holder.tvBusinessName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AroundResult.AroundVo businessCircle = mDataList.get(position);
        // A null entry leaves the recycled row showing whatever text and styling it had before.
        if (businessCircle != null) {
            holder.tvBusinessName.setText(businessCircle.businessName);
            // Color and typeface are set on every bind, one pair for selected and one for
            // unselected, because a recycled row still carries the previous entry's styling.
            holder.tvBusinessName.setTextColor(ResourcesCompat.getColor(convertView.getResources(), businessCircle.isSelected ? R.color.recruit_color_0058FF : R.color.recruit_color_07132B, null));
            holder.tvBusinessName.setTypeface(businessCircle.isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvBusinessName;
    }
}
