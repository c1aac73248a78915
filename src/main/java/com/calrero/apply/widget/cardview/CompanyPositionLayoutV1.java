/*
 * Position card built on PositionLayoutV1, filled from a Position model plus a
 * CompanyPositionLayoutDTO, with an optional hate dialog and a recommend-reason line.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.apply.model.Position;
import com.calrero.apply.model.dto.cardViewDTO.CompanyPositionLayoutDTO;

public class CompanyPositionLayoutV1 extends PositionLayoutV1{

    public CompanyPositionLayoutV1(Context context, CompanyPositionLayoutDTO object) {
        super(context, object);
    }

    public CompanyPositionLayoutV1(Context context) {
        super(context);
    }

    public CompanyPositionLayoutV1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompanyPositionLayoutV1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This shorter overload passes an empty asFrom string to the full version.
     */
    public void loadViewData(Position positionInfo,final CompanyPositionLayoutDTO object, final int position, boolean economised) {
        loadViewData(positionInfo,"",object,position,economised);
    }

    /**
     * positionInfo must not be null: it is passed on to the other-info row, and its
     * recommendReason is read at the end.
     */
    public void loadViewData(Position positionInfo,String asFrom, final CompanyPositionLayoutDTO object, final int position, boolean economised) {
        super.loadViewData(object);
        setBasePositionOtherInfoView();

        if (economised) {
            // The listener captures position, positionInfo and asFrom, so the dialog opens with
            // the values from this bind.
            setBasePositionOtherInfoData(positionInfo,asFrom,object.userInfo, new OnHateListener() {

                @Override
                public void onHateClick(View v) {
                    showHateDialog(position,positionInfo,asFrom);
                }
            });
        } else {
            setBasePositionOtherInfoData(positionInfo,asFrom,object.userInfo, null);
        }

        setDistance(object.radius);
        companyInfo.setText(object.companyInfo);
        setHeadImg(object.userPhoto, object.photoFrame);
        setRecReason(positionInfo.recommendReason);
    }

}
