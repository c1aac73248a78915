/*
 * Backs a dialog list with a plain string array, one text row per entry, reusing rows through a
 * holder stored in the view tag. A null array gives an empty list.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.recruit.R;

public class DialogListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private String[] list;

	public DialogListAdapter(Context context, String[] list) {
		super();
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		int size = 0;
		if (list != null) {
			size = list.length;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range or null-array lookups return the position itself as a boxed integer instead
		// of a string, so callers that cast to String must stay within getCount.
		if (list != null && list.length > position) {
			return list[position];
		}
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
			convertView = mInflater.inflate(R.layout.recruit_dialog_list_item, null);
			holder.tv_text = (TextView)convertView.findViewById(R.id.dialog_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the upper bound is checked; the array is read without a null check, and rows are
		// requested only while getCount is above zero, which needs a non-null array.
		if (list.length > position) {
			holder.tv_text.setText(list[position]);
		}
		return convertView;
	}

	private final class ViewHolder {
		private TextView tv_text;
	}
}
