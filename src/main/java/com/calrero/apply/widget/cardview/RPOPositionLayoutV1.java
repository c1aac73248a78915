/*
 * Binds an RPO DTO together with its Position model into the V1 card. After the base fields it
 * builds the second row, wires the dislike button to the reason dialog when hasBt is set, and then
 * fills in the distance, company text, avatar and the Position's recommendation reason.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.apply.model.Position;
import com.calrero.apply.model.dto.cardViewDTO.RPOPositionLayoutDTO;

public class RPOPositionLayoutV1 extends PositionLayoutV1 {

    public RPOPositionLayoutV1(Context context, RPOPositionLayoutDTO rpoPositionLayoutDTO) {
        super(context, rpoPositionLayoutDTO);
    }


    public RPOPositionLayoutV1(Context context) {
        super(context);
    }

    public RPOPositionLayoutV1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RPOPositionLayoutV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Same as the five-argument overload with an empty source string, which is what the analytics
     * maps then record as as_from.
     */
    public void loadViewData(Position positionInfo , final RPOPositionLayoutDTO rpoPositionLayoutDTO , final int position , boolean hasBt){
        loadViewData(positionInfo, "",rpoPositionLayoutDTO, position, hasBt);
    }

    /**
     * The order matters. super.loadViewData binds the base fields, setBasePositionOtherInfoView
     * must inflate the row before its data is set, and setRecReason reads
     * positionInfo.recommendReason without a check, so positionInfo must not be null.
     */
    public void loadViewData(final Position positionInfo,final String asFrom ,final RPOPositionLayoutDTO rpoPositionLayoutDTO , final int position , boolean hasBt){
        super.loadViewData(rpoPositionLayoutDTO);
        setBasePositionOtherInfoView();
        if(hasBt){
            setBasePositionOtherInfoData(positionInfo,asFrom,rpoPositionLayoutDTO.userInfo, new OnHateListener() {
                @Override
                public void onHateClick(View v) {
                    // Forwards the captured list position; showHateDialog ignores negative values.
                    showHateDialog(position,positionInfo,asFrom);
                }
            });
        }else {
            setBasePositionOtherInfoData(positionInfo,asFrom, rpoPositionLayoutDTO.userInfo, null);
        }
        setDistance(rpoPositionLayoutDTO.radius);
        companyInfo.setText(rpoPositionLayoutDTO.companyInfo);
        setHeadImg(rpoPositionLayoutDTO.userPhoto , rpoPositionLayoutDTO.photoFrame);
        setRecReason(positionInfo.recommendReason);
    }
}
