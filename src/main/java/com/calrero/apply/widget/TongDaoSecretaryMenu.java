/*
 * A popup menu that shows a list of text entries and passes item taps to the listener given at
 * construction. setDataShow picks the entries from a type code or takes them from the caller, then
 * fills the adapter. setMarginOffset then shifts the list and resizes the popup, and the popup is
 * shown with a gravity chosen from the same type. Tapping the view with id anchor inside the
 * popup's own layout closes it.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.adapter.TDSecretaryPopWindowAdapter;
import com.calrero.swift.util.DimensionPixelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class TongDaoSecretaryMenu extends CustomPopupWindow {

	private Context mContext;
	private RelativeLayout mPopLayout;
	private TDSecretaryPopWindowAdapter mAdapter;

	private final int mScreenWidth;
	private final int mShowPopWidth;
	private int mRealPopWidth;
	private int mMarginOffset;
	/**
	 * Holds the type code of the last setDataShow call; it is public so outside code can read it.
	 */
	public int type;
	private AdapterView.OnItemClickListener mListener ;
	public TongDaoSecretaryMenu(Context context ,AdapterView.OnItemClickListener listener) {
		super(context);
		mContext = context ;
		mListener = listener;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();  
		mScreenWidth = metrics.widthPixels;
		// At this point mMarginOffset is still 0, so the popup starts exactly as wide as the list
		// until setMarginOffset recalculates it.
		mShowPopWidth = DimensionPixelUtils.toNormal(mContext, 1, 150);
		mRealPopWidth = mShowPopWidth + mMarginOffset;
		this.setWidth(mRealPopWidth);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// Outside touch together with focusable and a background drawable lets a touch outside the
		// popup close it.
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.transportant));


		View mPopupWindowView = LayoutInflater.from(context).inflate(
				R.layout.tongdao_popwindow_card_listview, null);

		mPopLayout = (RelativeLayout) mPopupWindowView.findViewById(R.id.top_layout);

		initView(mPopupWindowView);

		this.setContentView(mPopupWindowView);
	}

	private void initView(View v) {
		v.findViewById(R.id.anchor).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two tracking hooks bracket the click. Any exception from AspectExecution is
				// swallowed, so the popup still closes.
				NBSActionInstrumentation.onClickEventEnter(v, this);
				try {
					AspectExecution.onViewClick(v);
				} catch (Exception e) {
				}
				if (isShowing()) {
					dismiss();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		ListView listView = (ListView) v.findViewById(R.id.pop_lv);
		// The adapter starts empty; setDataShow later replaces its entries through setData.
		mAdapter = new TDSecretaryPopWindowAdapter(mContext,new String[0]);
		listView.setAdapter(mAdapter);
		if (null != mListener) {
			listView.setOnItemClickListener(mListener);
		}
	}

	public void setDataShow(int type,View anchor) {
		this.type = type;
		String[] mDatas = null;
		// Types 0, 2 and 3 have fixed entry lists, and type 2 gives students two entries and
		// everyone else three. Any other type leaves mDatas null, so the overload below returns
		// without showing anything.
		if (type == 0) {
			mDatas = new String[] { mContext.getString(R.string.popup_window_job), mContext.getString(R.string.popup_window_opportunity), mContext.getString(R.string.popup_window_real_content), mContext.getString(R.string.popup_window_problem)};
		} else if (type == 2) {

			if (Global.isStudent()){
				mDatas = new String[] {"更新简历","投递进展"};
			} else {
				mDatas = new String[] {"更新简历","投递进展","求职期望"};
			}
		} else if (type == 3) {
			mDatas = new String[] { "职业咨询", "简历顾问","面试教练", "简历群发"};
		}
		setDataShow(type, mDatas, anchor);
	}

	public void setDataShow(int type, String[] mDatas, View anchor) {
		if (mDatas == null) {
			return;
		}
		this.type = type;
		// Types 0 and 2 anchor at bottom start, types 1 and 3 keep bottom end, and any other type
		// gets gravity 0.
		int gravity = Gravity.BOTTOM | Gravity.END;
		if (type == 0) {
			gravity = Gravity.BOTTOM | Gravity.START;
		} else if (type == 2) {
			gravity = Gravity.BOTTOM |  Gravity.START;
		} else if (type != 1 && type != 3) {
			gravity = 0;
		}
		if (mAdapter != null) {
			mAdapter.setData(null, mDatas);
		}
		setMarginOffset(type);
		showAtLocation(anchor, gravity, 0, 0);
	}

	private void setMarginOffset(int type) {

		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mPopLayout.getLayoutParams();

		// Example: on a 1080-pixel screen with a 450-pixel list, the offset is 270 - 225 = 45 and
		// the popup width is 270 + 225 = 495. The list is then centred a quarter of the screen in
		// from its anchored side. The cast above needs top_layout's parent to be a LinearLayout.
		mMarginOffset = mScreenWidth / 4 - mShowPopWidth / 2;

		mRealPopWidth = mScreenWidth / 4 + mShowPopWidth / 2;

		// Start-anchored types 0 and 2 get a left margin and end-anchored types 1 and 3 a right
		// margin. Other types keep their existing margins but still get the new width.
		if (type == 0) {
			linearParams.setMargins(mMarginOffset, 0, 0, 0);
		} else if (type == 1) {
			linearParams.setMargins(0, 0, mMarginOffset, 0);
		} else if (type == 2) {
			linearParams.setMargins(mMarginOffset, 0, 0, 0);
		} else if (type == 3) {
			linearParams.setMargins(0, 0, mMarginOffset, 0);
		}

		mPopLayout.setLayoutParams(linearParams);
		mPopLayout.invalidate();
		this.setWidth(mRealPopWidth);
	}
}
