/*
 * ListView adapter that shows an array of strings as dialog items, inflating a row once per
 * recycled view and caching its text view in a ViewHolder stored as the view's tag.
 */
package com.calrero.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.utils.BaseUtils;
import com.calrero.emchat.wrapper.util.FontManager;

/**
 * 内部是一个单选列表，dialog样式
 */
public class DialogListAdapter extends BaseAdapter {

    private String[] list;
    private LayoutInflater mInflater;
    private Context context;

    public DialogListAdapter(Context context, String[] data) {
        this.context = context;
        this.list = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so no rows are requested.
        return list == null ? 0 : list.length;
    }

    @Override
    public Object getItem(int position) {
        return list == null || !BaseUtils.isSafeGetValue(position, list.length) ? position : list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The font is applied only when a row is inflated, because recycled rows keep their
            // typeface.
            convertView = mInflater.inflate(R.layout.basemodule_dialog_list_item, null);
            viewHolder.tv_text = (TextView) convertView.findViewById(R.id.dialog_item_text);
            viewHolder.tv_text.setTypeface(FontManager.getFont(context));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 复用的条目也需要刷新文字
        if (BaseUtils.isSafeGetValue(position, list.length)) {
            viewHolder.tv_text.setText(list[position]);
            viewHolder.tv_text.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_text.setVisibility(View.GONE);
        }

        return convertView;
    }


    private final class ViewHolder {
        private TextView tv_text;
    }

}
