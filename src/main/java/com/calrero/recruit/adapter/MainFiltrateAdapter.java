/*
 * Backs a list of filter options in which each row shows either a highlighted or a plain label,
 * depending on whether the item's name is in the selection list. Selection is kept as item names
 * rather than positions or codes, so items that share a name are always selected together. The
 * first item acts as the default: updateData, switchSelected and updateSelecteds fall back to it
 * whenever nothing else would be selected. Each change ends with notifyDataSetChanged so that
 * getView redraws every row from mData and mSelected.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.NameCodeModel;

import java.util.ArrayList;
import java.util.List;

public class MainFiltrateAdapter extends BaseAdapter {

 
	/**
	 * Items in display order; getView, getSelected and isSelected read it by position.
	 */
	private List<NameCodeModel> mData;
	/**
	 * Names of the selected items, matched against NameCodeModel.name and not code.
	 */
	private List<String> mSelected;
	private final Context mContext;

	public MainFiltrateAdapter( Context context) {
		mContext = context;
		mData = new ArrayList<NameCodeModel>();
		mSelected = new ArrayList<String>();

	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public NameCodeModel getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(mContext, R.layout.recruit_main_filtrate_item,
				null);
		NameCodeModel bean = mData.get(position);
		TextView mSelected = view.findViewById(R.id.selected);
		TextView mNormal = view.findViewById(R.id.normal);
		mSelected.setText(bean.name);
		mNormal.setText(bean.name);
		// The local TextView named mSelected hides the field here, so this. is needed to reach the
		// selection list.
		if (this.mSelected.contains(bean.name)) {
			mSelected.setVisibility(View.VISIBLE);
			mNormal.setVisibility(View.GONE);
		} else {
			mSelected.setVisibility(View.GONE);
			mNormal.setVisibility(View.VISIBLE);
		}
		return view;
	}

	public void updateData(List<? extends NameCodeModel> data){
		if(data !=null && data.size() !=0){
			// Replaces the current items and the selection, and marks the first item as
			// selected on every call.
			mData.clear();
			mSelected.clear();
			mData.addAll(data);
			mSelected.add(mData.get(0).name);
			notifyDataSetChanged();
		}else{
			// Null or empty input swaps in fresh empty lists, so getCount returns 0 and nothing
			// stays selected.
			mData = new ArrayList<>();
			mSelected = new ArrayList<>();
			notifyDataSetChanged();
		}
	}

	/**
	 * Toggles one item for multi-select. Example: with {first} selected, tapping position 2 drops
	 * first and adds item 2; tapping item 2 again empties the list, so first is added back.
	 */
	public void switchSelected(int position) {
		if (position != 0) {//选中的不是第一项
			NameCodeModel defaultData = mData.get(0);
			mSelected.remove(defaultData.name);//去掉第一项
		}
		NameCodeModel bean = mData.get(position);
		if (mSelected.contains(bean.name)) {
			mSelected.remove(bean.name);//选中的已经选过，就取消他
		} else {
			mSelected.add(bean.name);
		}
		if (mSelected.size() == 0) {
			mSelected.add(mData.get(0).name);//如果去掉之后没有一项选中，就设置为第一项
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Single-select: replaces the whole selection with this one item; position must be within
	 * mData.
	 */
	public void setSelected(int position) {
		if (mData != null && mData.size() > 0) {
			mSelected.clear();
			mSelected.add(mData.get(position).name);
			notifyDataSetChanged();
		}
	}
	

	/**
	 * 获取选择项目列表（多选）
	 * @return
	 */
	public List<NameCodeModel> getSelected() {
		// Results follow mData order, not the order in which items were selected.
		List<NameCodeModel> data = new ArrayList<NameCodeModel>();
		for (NameCodeModel item : mData) {
			if (mSelected.contains(item.name)) {
				data.add(item);
			}
		}
		return data;
	}


	/**
	 * 选中状态
	 * @param position
	 * @return
	 */
	public boolean isSelected(int position) {
		NameCodeModel item = mData.get(position);
		return mSelected.contains(item.name);
	}

	/**
	 * Maps codes to names; a null or empty list leaves the current selection unchanged, and codes
	 * that match no item fall back to the first item.
	 */
	public void updateSelecteds(List<String> selected) {
		if(mData != null && selected != null &&  selected.size() > 0){
			mSelected.clear();
			for (NameCodeModel item : mData) {
				if(item == null)continue;
				if(selected.contains(item.code)){
					mSelected.add(item.name);
				}
			}
			if (mSelected.size() == 0 && mData.size() > 0) {
				mSelected.add(mData.get(0).name);
			}
			notifyDataSetChanged();
		}
	}
}
