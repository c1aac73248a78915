/*
 * Backs a pop-up list with an array of strings, inflating a new centered TextView row for every
 * position; setData swaps the array and refreshes the list.
 */
package com.calrero.apply.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.base.utils.BaseUtils;

public class TDSecretaryPopWindowAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mStrs;
	
	public TDSecretaryPopWindowAdapter(Context context, String[] strs){
		mContext = context;
		mStrs = strs;
	}

	@Override
	public int getCount() {
		// A null array counts as empty, so the list shows no rows until setData supplies one.
		return mStrs == null ? 0 : mStrs.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null whenever BaseUtils.isSafeGetValue rejects the position for this array
		// length.
		return BaseUtils.isSafeGetValue(position, mStrs.length) ? mStrs[position] : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_td_lv_item, parent, false);
		TextView tv = (TextView)view.findViewById(R.id.tv);
		if(mStrs != null && mStrs.length > position) {
			tv.setText(mStrs[position]);
		}
		tv.setGravity(Gravity.CENTER);
		return view;
	}
	
	public void setData(int[] values, String[] strs) {
		mStrs = strs;
		notifyDataSetChanged();
	}

}
