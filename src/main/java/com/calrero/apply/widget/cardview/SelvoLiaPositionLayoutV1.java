/*
 * Card variant built on PositionLayoutV1 that fills the card from a SelvoLiaPositionLayoutDTO plus
 * a Position. It runs the base binding, then the HR info row, distance, company text and head
 * image, and finishes with the recommendation reason taken from the Position.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.apply.model.Position;
import com.calrero.apply.model.dto.cardViewDTO.SelvoLiaPositionLayoutDTO;

public class SelvoLiaPositionLayoutV1 extends PositionLayoutV1 {

    public SelvoLiaPositionLayoutV1(Context context) {
        super(context);
    }


    public SelvoLiaPositionLayoutV1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelvoLiaPositionLayoutV1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Convenience overload that passes an empty from value.
     */
    public void loadViewData(Position positionInfo, SelvoLiaPositionLayoutDTO dto, int position, boolean hasHate) {
        loadViewData(positionInfo, "", dto, position, hasHate);
    }

    public void loadViewData(final Position positionInfo, final String from, final SelvoLiaPositionLayoutDTO dto, final int position, boolean hasHate) {
        super.loadViewData(dto);
        //设置HR信息
        setBasePositionOtherInfoView();
        // With hasHate, tapping the hate control opens the hate dialog with this list position,
        // its Position and from. Without it, no listener is attached.
        if (hasHate) {
            setBasePositionOtherInfoData(positionInfo, from, dto.userInfo, new OnHateListener() {
                @Override
                public void onHateClick(View view) {
                    showHateDialog(position, positionInfo, from);
                }
            });
        } else {
            setBasePositionOtherInfoData(positionInfo, from, dto.userInfo, null);
        }
        //距离
        setDistance(dto.radius);
        //公司信息
        companyInfo.setText(dto.companyInfo);
        //设置头像和标签
        setHeadImg(dto.userPhoto, dto.photoFrame);

        // positionInfo must be non-null here, because its recommendReason is read directly.
        setRecReason(positionInfo.recommendReason);
    }



}
