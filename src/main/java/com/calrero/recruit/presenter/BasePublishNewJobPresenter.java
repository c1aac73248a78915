/*
 * Overrides the location step of job creation. When needPOI is set it opens the recent-address
 * picker, prefilled with the inherited city, address, coordinates, house number, business and
 * subway codes, POI id and fixed city. Otherwise it falls back to the parent's startAreaMode.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.activity.BaseCreateJobActivity;
import com.calrero.recruit.activity.SelectRecentAddressActivity;
import com.calrero.recruit.view.BaseCreateJobView;

public abstract class BasePublishNewJobPresenter extends BaseCreateJobPresenter {
    public BasePublishNewJobPresenter(Context context, BaseCreateJobView view) {
        super(context, view);
    }

    @Override
    public void inputLocation() {
        if (needPOI) {
            // The cast requires the view's activity to be a BaseCreateJobActivity, and its runtime
            // class is handed to the picker's builder together with the activity itself.
            BaseCreateJobActivity activity = (BaseCreateJobActivity)mView.getActivity();
            SelectRecentAddressActivity.create(mView.getActivity(), activity.getClass())
                    .setCityName(mDqName)
                    .setCityCode(mDqCode)
                    .setAddress(mAddress)
                    .setLatitude(mLatitude)
                    .setLongitude(mLongitude)
                    .setHouseNum(mHouseNumber)
                    .setBusinessCode(mBusinessCodeList)
                    .setSubwayCode(mSubwayCodeList)
                    .setPoiId(mPOIId)
                    .setFixedCity(fixedName())
                    .start();
        } else {
            startAreaMode();
        }
    }
}
