/*
 * Builds a selection dialog with a title, cancel and confirm buttons and three vertical pickers
 * that callers fill through the getters. initView finds the views, sizes picker text from the
 * screen height and wires both buttons to this class. initParam then copies the builder's title
 * into the header. Button presses go to the builder's listeners, with a dismiss as the fallback
 * for cancel.
 */
package com.calrero.widget.basedialogfragment.type;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.widget.R;
import com.calrero.widget.basedialogfragment.core.LPDialogSeriesOne;
import com.calrero.widget.basedialogfragment.core.SelectBuilder;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.verticalpicker.ScreenInfo;
import com.calrero.widget.verticalpicker.VerticalPickerPopupWindowAdapter;
import com.calrero.widget.verticalpicker.VerticalPickerView;

import java.util.ArrayList;

/**
 * Describe: 显示标题、取消和确认按钮及三列滚轮的选择dialog
 */

public class LPDialogStyleF<T extends SelectBuilder> extends LPDialogSeriesOne<T> implements View.OnClickListener
{
	protected TextView title;

	// 取消、确认按钮
	protected CustomButton btnCancel;
	protected CustomButton btnSubmit;

	protected VerticalPickerView mVP1;
	protected VerticalPickerView mVP2;
	protected VerticalPickerView mVP3;

	protected View mLlIcList;

	@Override
	protected int onContentViewLayoutId()
	{
		return R.layout.layout_lp_base_dialog_style_f_body;
	}

	@Override
	protected int onTitleViewLayoutId()
	{
		return R.layout.layout_lp_base_dialog_style_f;
	}

	@Override
	protected void initView()
	{
		super.initView();

		btnCancel = (CustomButton) findView(R.id.btnCancel);
		title = (TextView) findView(R.id.title);
		btnSubmit = (CustomButton) findView(R.id.btnSubmit);
		mVP1 = (VerticalPickerView) findView(R.id.vp_1);
		mVP2 = (VerticalPickerView) findView(R.id.vp_2);
		mVP3 = (VerticalPickerView) findView(R.id.vp_3);
		mLlIcList = (View) findView(R.id.ll_ic_list);

		ScreenInfo screenInfo = new ScreenInfo(getActivity());
		// 设置文字大小
		mVP1.TEXT_SIZE = screenInfo.getHeight() / 100 * 3;
		mVP2.TEXT_SIZE = screenInfo.getHeight() / 100 * 3;
		mVP3.TEXT_SIZE = screenInfo.getHeight() / 100 * 3;

		// The inherited bottom button row is hidden because this layout has its own cancel and
		// confirm buttons in the header.
		llBottomParent.setVisibility(View.GONE);

		btnCancel.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

	}

	@Override
	protected void initParam()
	{
		// This relies on title having been found in initView; if it were unset, setText would
		// throw.
		super.initParam();

		// 顶部标题
		title.setText(builder.getTitle());

	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Cancel runs the builder's top-left listener if one is set; otherwise it falls back to
		// onTopRightIconClick, which dismisses the dialog.
		if (R.id.btnCancel == v.getId())
		{
			if (builder.getTopLeftClickListener() != null)
				builder.getTopLeftClickListener().OnBtnClick(this, v);
			else
				onTopRightIconClick(this, v);

		}
		else if (R.id.btnSubmit == v.getId())
		{
			// With no top-right listener, confirm does nothing and the dialog stays open.
			if (builder.getTopRightClickListener() != null)
				builder.getTopRightClickListener().OnBtnClick(this, v);
		}
	}

	/**
	 * Subclasses can override this to change what cancel does when no listener is set.
	 */
	protected void onTopRightIconClick(DialogFragment dialog, View v)
	{
		safeDismiss();
	}

	public VerticalPickerView getVP1()
	{
		return mVP1;
	}

	public VerticalPickerView getVP2()
	{
		return mVP2;
	}

	public VerticalPickerView getVP3()
	{
		return mVP3;
	}

	/**
	 * This is a non-static inner class, so each adapter is tied to a dialog instance.
	 */
	public class CalendarTextAdapter implements VerticalPickerPopupWindowAdapter
	{
		public ArrayList<String> list;

		public CalendarTextAdapter(ArrayList<String> list)
		{
			super();
			this.list = list;
		}

		@Override
		public int getItemsCount()
		{
			return list.size();
		}

		@Override
		public String getItem(int position)
		{
			// Any out-of-range position, including a negative one, returns null instead of
			// throwing.
			if (position >= 0 && position < list.size())
			{
				return list.get(position);
			}

			return null;
		}

		@Override
		public int getMaximumLength()
		{
			// The maximum length is fixed at 7 and does not depend on the list contents.
			return 7;
		}
	}
}
