/*
 * Shows an array of strings as dialog list rows, one TextView per row using the font from
 * FontManager, with a holder kept in each view's tag for reuse.
 */
package com.calrero.emchat.wrapper.ui.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.util.FontManager;

public class DialogListAdapter extends BaseAdapter {
    private Context context;
    private String[] list;
    private LayoutInflater mInflater;

    public DialogListAdapter(Context context,String[] list) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list==null? 0:list.length;
    }

    @Override
    public Object getItem(int position) {
        // With a null list, the boxed position is returned, though getCount is then 0.
        return list==null? position:list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view =convertView;
        if (view == null) {
            ViewHolder viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout params of the item's root are not
            // applied.
            view = mInflater.inflate(R.layout.emchat_dialog_list_item, null);
            viewHolder.tv_text = (TextView) view.findViewById(R.id.dialog_item_text);
            // The typeface is set only when a row is created; recycled rows keep it and only get
            // new text.
            viewHolder.tv_text.setTypeface(FontManager.getFont(context));
            viewHolder.tv_text.setText(list[position]);
            view.setTag(viewHolder);
        }else{
            ViewHolder viewHolder = (ViewHolder)view.getTag();
            viewHolder.tv_text.setText(list[position]);
        }
        return view;
    }

    private final class ViewHolder {
        private TextView tv_text;
    }
}
