/*
 * Supplies grid cells for a page of big emoticons through the BaseAdapter contract, holding a copy
 * of the page entity's emoticon list. getView inflates a cell once, caches its child views in a
 * ViewHolder stored as the view's tag and reuses them when the cell is recycled. What each cell
 * shows is left to the BigEmoticonDisplayListener set by setOnDisPlayListener; without one, cells
 * keep the inflated layout unchanged.
 */
package com.sellanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellanor.R;
import com.sellanor.data.EmoticonPageEntity;
import com.sellanor.interfaces.BigEmoticonDisplayListener;
import com.sellanor.interfaces.EmoticonClickListener;

import java.util.ArrayList;

public class BigEmoticonsAdapter<T> extends BaseAdapter {
    /**
     * Filled once in the constructor; the positions given to getView index into it.
     */
    private ArrayList<T> data = new ArrayList<T>();
    private LayoutInflater inflater;
    private Context context;
    private EmoticonClickListener onEmoticonClickListener;
    private BigEmoticonDisplayListener onDisPlayListener;

    /**
     * The entity's emoticons are added to this adapter's own list, so later changes to the
     * entity's list do not alter what the adapter shows.
     */
    public BigEmoticonsAdapter(Context context, EmoticonPageEntity entity,EmoticonClickListener onEmoticonClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        data.addAll(entity.getEmoticonList());
        this.onEmoticonClickListener = onEmoticonClickListener;
    }

   @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws from ArrayList.get rather than returning null.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no cell to recycle, so one is inflated and its child
        // views are cached in a holder kept as the tag; otherwise the tag's holder is reused and
        // findViewById is not repeated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_big_emoticon, null);
            viewHolder.rootView = convertView;
            viewHolder.ll_big_emoticon = convertView.findViewById(R.id.ll_big_emoticon);
            viewHolder.iv_big_emoticon = convertView.findViewById(R.id.iv_big_emoticon);
            viewHolder.tv_big_emoticon = convertView.findViewById(R.id.tv_big_emoticon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bindView(position, parent, viewHolder);
        return convertView;
    }

    private void bindView(int position, ViewGroup parent, ViewHolder viewHolder) {
        // The listener receives the position, the parent, the cached views and the item, and fills
        // in the cell itself.
        if (onDisPlayListener != null)
            onDisPlayListener.onBindView(position, parent, viewHolder, data.get(position));

    }

    public void setItemHeight(int emoticonHeight) {
    }

    public void setOnDisPlayListener(BigEmoticonDisplayListener onDisPlayListener) {
        this.onDisPlayListener = onDisPlayListener;
    }

    /**
     * Fields are public so the display listener can set the image, text and layout of a cell
     * directly.
     */
    public static class ViewHolder {
        public View rootView;
        public LinearLayout ll_big_emoticon;
        public ImageView iv_big_emoticon;
        public TextView tv_big_emoticon;
    }
}
