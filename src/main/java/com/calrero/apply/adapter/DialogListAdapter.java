/*
 * Shows a fixed array of strings as one-text rows in a dialog list, each drawn in the font from
 * FontManager. getView reuses recycled rows through a ViewHolder kept in the row's tag.
 */
package com.calrero.apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.util.FontManager;
import com.calrero.base.utils.BaseUtils;

/**
 * desc: 弹出对话框列表
 */
public class DialogListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private String[] list;
    private Context context;

    public DialogListAdapter(Context context, String[] list) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string only when the list exists and the index check passes; otherwise it
        // returns the position itself as a boxed Integer, so callers cannot assume a String.
        return list != null && BaseUtils.isSafeGetValue(position, list.length) ? list[position] : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A null parent means the root layout parameters from the XML are not applied to the
            // inflated row.
            convertView = mInflater.inflate(R.layout.dialog_list_item, null);
            holder.tv_text = convertView.findViewById(R.id.dialog_item_text);
            // The typeface is set once, when the row is created; recycled rows keep it.
            holder.tv_text.setTypeface(FontManager.getFont(context));

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A row that fails the index check is hidden rather than left showing text from an earlier
        // binding.
        if (BaseUtils.isSafeGetValue(position, list.length)) {
            holder.tv_text.setVisibility(View.VISIBLE);
            holder.tv_text.setText(list[position]);
        } else {
            holder.tv_text.setVisibility(View.GONE);
        }
        return convertView;
    }

    private final class ViewHolder {
        private TextView tv_text;
    }
}
