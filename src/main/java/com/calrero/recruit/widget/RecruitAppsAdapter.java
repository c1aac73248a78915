/*
 * Adapts a list of toolbar button items for an AdapterView. If a listener is set, getView hands
 * every row to it and uses the view it returns. Otherwise rows are inflated from
 * recruit_chat_item_app and cached in a ViewHolder tag. The icon is loaded with Glide and the name
 * is set. The text colour and size are applied only when a row view is first created, so changing
 * them later affects only rows created afterward.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.RecruitIMToolBarResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;

import java.util.ArrayList;

public class RecruitAppsAdapter extends BaseAdapter {
	private final LayoutInflater inflater;

	private int textSize = 12;
	private int textColor = Color.parseColor("#33444c");

	public RecruitAppsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	private RecruitFuncViewBuilder.OnFuncItemConvertListener listener;
	
	public RecruitAppsAdapter(Context context,
			ArrayList<RecruitIMToolBarResult.ImButtonDto> datas) {
		this(context);
		if (datas != null) {
			// The items are copied into the adapter's own list, and a null list leaves the adapter
			// empty. mDdata is already built here because field initializers run before the
			// constructor body.
			mDdata.addAll(datas);
		}
	}

	public void setListener(RecruitFuncViewBuilder.OnFuncItemConvertListener listener) {
		this.listener = listener;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	private final ArrayList<RecruitIMToolBarResult.ImButtonDto> mDdata = new ArrayList<>();

	@Override
	public int getCount() {
		return mDdata.size();
	}

	@Override
	public Object getItem(int position) {
		return mDdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the row id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// When a listener is set, it produces the entire row and the holder path below is skipped.
		if (listener != null) {
			RecruitIMToolBarResult.ImButtonDto app = mDdata.get(position);
			convertView =  listener.onItemConvert(app, convertView, parent);
			return convertView;
		}

		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.recruit_chat_item_app, null);
			viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// Styling is done only at creation; recycled rows keep the colour and size they were
			// created with.
			viewHolder.tv_name.setTextColor(textColor);
			viewHolder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
			
		final RecruitIMToolBarResult.ImButtonDto app = mDdata.get(position);
		
		if (app != null) {
			// The icon URL is built from Global.IMG and the item's iconUrl; dontAnimate stops a
			// fade when recycled rows are reloaded.
			Glide.with(convertView.getContext()).asBitmap().load(Utils.createImageUrl(Global.IMG,app.iconUrl)).dontAnimate().into(viewHolder.iv_icon);
			viewHolder.tv_name.setText(app.name);
		}
		return convertView;
	}

	static class ViewHolder {
		public ImageView iv_icon;
		public TextView tv_name;
	}
}
