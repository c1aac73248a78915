/*
 * Personal details contract: user info, the outcome and Uri of a photo pick, a call to close, and
 * its Activity.
 */
package com.calrero.recruit.view;

import android.app.Activity;
import android.net.Uri;

import com.calrero.recruit.net.result.GetUserInfoResult;

public interface IPersonalDetailsView {
    void onUserInfoData(GetUserInfoResult result);

    void onPickPhotoFinish(boolean isSuccess, Uri uriFile);

    Activity getActivity();

    void closeActivity();
}
