/*
 * Variant of PositionLayout for RPO DTOs. It hides the extra-info container, binds the base
 * fields, builds the second row and wires its dislike button when asked. It then fills in the
 * distance, company text and avatar from the same DTO.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.calrero.apply.model.dto.cardViewDTO.RPOPositionLayoutDTO;

public class RPOPositionLayout extends PositionLayout{

    public RPOPositionLayout(Context context, RPOPositionLayoutDTO rpoPositionLayoutDTO) {
        super(context, rpoPositionLayoutDTO);
    }

    public RPOPositionLayout(Context context) {
        super(context);
    }

    public RPOPositionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RPOPositionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The extra-info container stays hidden for this card type.
     */
    @Override
    public void addExtraInfoView(LayoutInflater inflater, LinearLayout extraInfoContainer) {
        extraInfoContainer.setVisibility(GONE);
    }

    /**
     * Inflating the second row must come before setting its data. hasBt decides whether the
     * dislike button gets a listener or is given null; the position index is captured for the
     * popup.
     */
    public void loadViewData(final RPOPositionLayoutDTO rpoPositionLayoutDTO , final int position , boolean hasBt){
        super.loadViewData(rpoPositionLayoutDTO);
        setBasePositionOtherInfoView();
        if(hasBt){
            setBasePositionOtherInfoData(rpoPositionLayoutDTO.userInfo, new OnHateListener() {
                @Override
                public void onHateClick() {
                    showHatePopup(rpoPositionLayoutDTO.id , rpoPositionLayoutDTO.jobKind , position);
                }
            });
        }else {
            setBasePositionOtherInfoData(rpoPositionLayoutDTO.userInfo, null);
        }
        setDistance(rpoPositionLayoutDTO.radius);
        companyInfo.setText(rpoPositionLayoutDTO.companyInfo);
        setHeadImg(rpoPositionLayoutDTO.userPhoto , rpoPositionLayoutDTO.photoFrame);
    }
}
