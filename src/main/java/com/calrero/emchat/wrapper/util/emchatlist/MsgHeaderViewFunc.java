/*
 * Holds an inflater and a header LinearLayout for a list header of ItemModel entries, plus a
 * header data list and a lock object.
 */
package com.calrero.emchat.wrapper.util.emchatlist;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.calrero.emchat.wrapper.ui.model.lpemchatlist.ItemModel;

import java.util.List;

public class MsgHeaderViewFunc<T extends ItemModel> {
	private LayoutInflater inflater;
	//头部数据
	private List<T> mHeaderList;
	//锁
	private final Object mLock = new Object();

	private LinearLayout mHeadView;

	public MsgHeaderViewFunc(LayoutInflater inflater, LinearLayout headView) {
		this.inflater = inflater;
		this.mHeadView = headView;
	}



	/**
	 * Only drops the list reference; the inflater and header view stay held.
	 */
	public void destoryData() {
		mHeaderList = null;
	}
}
