/*
 * Position card for the apply list. It reuses PositionLayout, hides the extra-info container, and
 * fills the card from an ApplyListLayoutDTO in loadViewData. That load adds the apply time and
 * status line and turns the activated state off.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrero.apply.model.dto.cardViewDTO.ApplyListLayoutDTO;
import com.calrero.apply.model.dto.cardViewDTO.CompanyPositionLayoutDTO;

public class ApplyListLayout extends PositionLayout {

	public ApplyListLayout(Context context, CompanyPositionLayoutDTO object) {
		super(context, object);
	}

	public ApplyListLayout(Context context) {
		super(context);
	}

	public ApplyListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ApplyListLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Hides the container instead of inflating anything into it, so this card shows no extra-info
	 * row.
	 */
	@Override
	public void addExtraInfoView(LayoutInflater inflater, LinearLayout container) {
		container.setVisibility(View.GONE);
	}

	public void loadViewData(ApplyListLayoutDTO object) {
		super.loadViewData(object);
		setBasePositionOtherInfoView();
		setBasePositionOtherInfoData(object.userInfo, null);
		setDistance(object.radius);
		companyInfo.setText(object.companyMarks);
		setApplyInfoData(object.form.timeDesc, object.form.applyStatusTitle);
		// View.setActivated(false) clears the activated state on every load.
		setActivated(false);
		setHeadImg(object.userPhoto, object.photoFrame);
	}
}
