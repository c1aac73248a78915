/*
 * Position card for chat screens: a PositionLayout with its extra-info container hidden, filled
 * from a ChatPositionLayoutDTO with the recruiter's avatar, marks and company name.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrero.apply.Global;
import com.calrero.apply.model.dto.cardViewDTO.ChatPositionLayoutDTO;

public class ChatPositionLayout extends PositionLayout {

	public ChatPositionLayout(Context context) {
		super(context);
	}

	public ChatPositionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatPositionLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void addExtraInfoView(LayoutInflater inflater, LinearLayout container) {
		container.setVisibility(View.GONE);
	}

	public void loadViewData(ChatPositionLayoutDTO object) {
		super.loadViewData(object);
		setBasePositionOtherInfoView();
		// The avatar URL is Global.sSelvoLiaUrl followed by recruiterAvatar, with recruiterId
		// appended as the t query parameter.
		setHeadImg(Global.sSelvoLiaUrl + object.recruiterAvatar + "?t=" + object.recruiterId, object.photoFrame);
		setBasePositionOtherInfoData(object.markString, null);
		companyInfo.setText(object.company);
	}

}
