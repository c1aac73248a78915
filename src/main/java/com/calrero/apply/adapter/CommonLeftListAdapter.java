/*
 * Shows a list of Property items by name and marks the row at one chosen index as selected. Rows
 * are inflated only when no recycled view is given, and their views are kept in a holder tag.
 * setValue sets the text and selected state on every bind.
 */
package com.calrero.apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.model.Property;

import java.util.List;

public class CommonLeftListAdapter extends BaseAdapter {
	private Context context;
	private List<Object> list;
	/**
	 * Index of the highlighted row. It starts at 0, so the first row is highlighted until
	 * setPosition is called.
	 */
	private int selectPosition;
	private boolean isSingleLine = true;
	public CommonLeftListAdapter(Context context, List<Object> list,boolean isSingleLine) {
		this.context = context;
		this.list = list;
		this.isSingleLine = isSingleLine;
	}
	/**
	 * Only stores the index. The rows change once the list is redrawn, for example after
	 * notifyDataSetChanged.
	 */
	public void setPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? position : list.get(position);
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
					R.layout.leftlist, null);
			groupHolder.rl_item = (RelativeLayout) convertView
					.findViewById(R.id.left_layout);
			groupHolder.tv_content = (TextView)(convertView
					.findViewById(R.id.left_tv));
			// Set only when a row is inflated, so recycled rows keep it. This holds because the
			// flag is set once, in the constructor.
			groupHolder.tv_content.setMaxLines(isSingleLine ? 1 : 2);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (ViewHolder) convertView.getTag();
		}
		setValue(groupHolder, position);
		return convertView;
	}

	private final class ViewHolder {
		RelativeLayout rl_item;
		TextView tv_content;
	}

	public void setValue(ViewHolder holder, int position) {
		// Every list element must be a Property, or the cast throws.
		Property p = (Property)list.get(position);
		holder.tv_content.setText(String.valueOf(p.getName()));
		holder.tv_content.setSelected(position == selectPosition);
	}

}
