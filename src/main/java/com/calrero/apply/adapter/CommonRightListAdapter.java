/*
 * Shows Property items by name, taking each row's selected state from the item itself, so several
 * rows can be selected at once. Rows are inflated only when no recycled view is given, and their
 * views are kept in a holder tag. setValue refreshes the text and state on every bind.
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
import com.calrero.apply.model.Property;

import java.util.List;

public class CommonRightListAdapter extends BaseAdapter {
	private Context context;
	private List<Object> list;
	private boolean isSingleLine = true;
	public CommonRightListAdapter(Context context, List<Object> list,boolean isSingleLine) {
		this.context = context;
		this.list = list;
		this.isSingleLine = isSingleLine;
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
					R.layout.rightlist, null);
			groupHolder.tv_content = (TextView)(convertView
					.findViewById(R.id.right_tv));
			// Applied only at inflation, so recycled rows keep it; the flag never changes after
			// the constructor.
			groupHolder.tv_content.setMaxLines(isSingleLine ? 1 : 2);
			groupHolder.iv_selected = (ImageView)(convertView
					.findViewById(R.id.right_iv));
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (ViewHolder) convertView.getTag();
		}
		setValue(groupHolder, position);
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_content;
		ImageView iv_selected;
	}

	public void setValue(ViewHolder holder, int position) {
		// Each element must be a Property. String.valueOf shows a null name as the text "null".
		Property p = (Property)list.get(position);
		holder.tv_content.setText(String.valueOf(p.getName()));
		holder.tv_content.setSelected(p.isSelected());
	}
}
