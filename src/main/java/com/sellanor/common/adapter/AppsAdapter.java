/*
 * Supplies a list of function items to a grid or list view, one cell per item. When a convert
 * listener is set, that listener builds every cell. Otherwise a default cell inflated from
 * item_app shows the item's icon and name, and is recycled through a ViewHolder stored as the
 * view's tag. Text size and colour are applied only when a cell is first inflated, so set them
 * before the adapter is attached.
 */
package com.sellanor.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellanor.R;
import com.sellanor.common.data.FuncViewBean;
import com.sellanor.utils.FuncViewBuilder;

import java.util.ArrayList;

public class AppsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Holds its own copy of the items passed to the constructor, so later changes to the caller's
	 * list are not seen here.
	 */
	private ArrayList<FuncViewBean> mDdata = new ArrayList<FuncViewBean>();
	private FuncViewBuilder.OnFuncItemConvertListener listener;
	private Context context;
	private int textSize = 12;
	private int textColor = Color.parseColor("#617185");

	public AppsAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public AppsAdapter(Context context, ArrayList<FuncViewBean> data) {
		this(context);
		if (data != null) mDdata.addAll(data);
	}

	public void setListener(FuncViewBuilder.OnFuncItemConvertListener listener) {
		this.listener = listener;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The listener takes over completely: the ViewHolder path below is skipped and the
		// listener's returned view is used as is.
		if (listener != null) {
			FuncViewBean bean = mDdata.get(position);

			return listener.onItemConvert(bean, convertView, parent);
		}
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_app, null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// Colour and size are set only at inflation, so recycled cells keep the values that
			// were in effect when they were created.
			holder.tv_name.setTextColor(textColor);
			holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FuncViewBean bean = mDdata.get(position);
		if (bean != null) {
			// A nonzero icon is a resource id drawn as the background with the foreground cleared;
			// zero falls back to the transportant drawable instead.
			if (bean.getIcon() != 0) {
				holder.iv_icon.setBackgroundResource(bean.getIcon());
				holder.iv_icon.setImageDrawable(null);
			} else {
				holder.iv_icon.setImageResource(R.drawable.transportant);
			}

			// A non-empty URL is loaded on top of whatever was set above, so a cell can show both
			// a background resource and the loaded image.
			if (!TextUtils.isEmpty(bean.getIconUrl())) {
				Glide.with(context).load(bean.getIconUrl()).into(holder.iv_icon);
			}
			if (!TextUtils.isEmpty(bean.getFuncName())) {
				holder.tv_name.setText(bean.getFuncName());
			} else {
				// Cleared explicitly so a recycled cell does not keep the previous item's name.
				holder.tv_name.setText("");
			}
		}

		return convertView;
	}

	class ViewHolder {
		public ImageView iv_icon;
		public TextView tv_name;
	}
}
