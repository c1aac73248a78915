/*
 * Position card variant that hides PositionLayout's extra-info container and fills the card from a
 * SelvoLiaPositionLayoutDTO. loadViewData runs the base binding first, then adds the HR info row,
 * distance, company text and head image.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.calrero.apply.model.dto.cardViewDTO.SelvoLiaPositionLayoutDTO;

public class SelvoLiaPositionLayout extends PositionLayout {

    public SelvoLiaPositionLayout(Context context) {
        super(context);
    }


    public SelvoLiaPositionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelvoLiaPositionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Overrides the hook so this variant shows no extra info views.
     */
    @Override
    public void addExtraInfoView(LayoutInflater inflater, LinearLayout content) {
        content.setVisibility(GONE);
    }

    public void loadViewData(final SelvoLiaPositionLayoutDTO dto, final int position, boolean hasHate) {
        super.loadViewData(dto);
        //设置HR信息
        setBasePositionOtherInfoView();
        // The row gets a listener only when hasHate is set; the listener opens the hate popup for
        // the dto's id and job kind at this list position.
        if (hasHate) {
            setBasePositionOtherInfoData(dto.userInfo, new OnHateListener() {
                @Override
                public void onHateClick() {
                    showHatePopup(dto.id, dto.jobKind, position);
                }
            });
        } else {
            setBasePositionOtherInfoData(dto.userInfo, null);
        }
        //距离
        setDistance(dto.radius);
        //公司信息
        companyInfo.setText(dto.companyInfo);
        //设置头像和标签
        setHeadImg(dto.userPhoto, dto.photoFrame);
    }


}
