/*
 * Position card for a company's position list: a PositionLayout with its extra-info container
 * hidden, filled from a CompanyPositionLayoutDTO, with an optional hate listener on the other-info
 * row.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrero.apply.model.dto.cardViewDTO.CompanyPositionLayoutDTO;

public class CompanyPositionLayout extends PositionLayout {

	public CompanyPositionLayout(Context context,
			CompanyPositionLayoutDTO object) {
		super(context, object);
	}

	public CompanyPositionLayout(Context context) {
		super(context);
	}

	public CompanyPositionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompanyPositionLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void addExtraInfoView(LayoutInflater inflater, LinearLayout container) {
		container.setVisibility(View.GONE);
	}
	
	/**
	 * object and position are final because the anonymous listener captures them. When economised
	 * is false, no listener is passed and the hate action is not wired.
	 */
	public void loadViewData(final CompanyPositionLayoutDTO object,final int position,boolean economised) {
		super.loadViewData(object);
		setBasePositionOtherInfoView();
		
		if(economised){
			setBasePositionOtherInfoData(object.userInfo, new OnHateListener() {
				
				@Override
				public void onHateClick() {
					// The popup gets the position's id, its job kind and the list position passed
					// to loadViewData when this card was bound.
					showHatePopup(object.id,object.jobKind,position);
				}
			});
		}else{
			setBasePositionOtherInfoData(object.userInfo, null);
		}

		
		setDistance(object.radius);
		companyInfo.setText(object.companyInfo);
		setHeadImg(object.userPhoto, object.photoFrame);
	}

}
