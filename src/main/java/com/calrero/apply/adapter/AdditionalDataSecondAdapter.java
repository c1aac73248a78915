/*
 * Shows a list of plain strings, one row each, and shows the row image only on the row whose text
 * equals the string given at construction. getView inflates a row only when no recycled view is
 * passed and keeps its two child views in a holder stored as the view's tag. setValue then fills
 * the text and image for the current position.
 */
package com.calrero.apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.R;

import java.util.List;

public class AdditionalDataSecondAdapter extends BaseAdapter {
    private Context context;
    private List<String> mList;
    /**
     * Text of the row to mark. It is compared with equals, so a null value marks no row.
     */
    private String selectText;

    public AdditionalDataSecondAdapter(Context context, List<String> mList, String selectText) {
        this.context = context;
        this.mList = mList;
        this.selectText = selectText;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list, the position itself is returned as the item.
        return mList == null ? position : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder groupHolder = null;
        if (convertView == null) {
            groupHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_additionaldatasecond, null);
            groupHolder.tv = (TextView) (convertView
                    .findViewById(R.id.tv));
            groupHolder.iv = (ImageView) (convertView
                    .findViewById(R.id.iv));
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ViewHolder) convertView.getTag();
        }
        setValue(groupHolder, position);
        return convertView;
    }

    private final static class ViewHolder {
        TextView tv;
        ImageView iv;
    }

    private void setValue(ViewHolder holder, int position) {
        String str = mList.get(position);
        holder.tv.setText(str);
        // The image visibility is set in both branches on every bind, because a recycled row may
        // still show the mark of the item it held before.
        if (str.equals(selectText)) {
            holder.iv.setVisibility(View.VISIBLE);
        } else {
            holder.iv.setVisibility(View.GONE);
        }
    }
}
