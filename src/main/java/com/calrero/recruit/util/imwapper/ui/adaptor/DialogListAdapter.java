/*
 * Adapter that shows an array of strings as single-text rows. Each new row is inflated from one
 * layout and its TextView kept in a holder tag for reuse.
 */
package com.calrero.recruit.util.imwapper.ui.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.recruit.R;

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
        // A null array gives an empty list.
        return list == null ? 0 : list.length;
    }

    @Override
    public Object getItem(int position) {
        // With a null array the position itself is returned, boxed.
        return list == null ? position : list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.recruit_emchat_dialog_list_item, null);
            holder.tv_text = (TextView) convertView.findViewById(R.id.dialog_item_text);
            holder.tv_text.setText(list[position]);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row reuses its cached TextView and only gets new text.
            holder.tv_text.setText(list[position]);
        }
        return convertView;
    }

    private final class ViewHolder {
        private TextView tv_text;
    }

}
