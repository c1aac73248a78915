/*
 * Fetches the current user's basic info: loadUserBasicInfo sends a request through ENet, using the
 * model's context and a fixed API path, and hands the UserBasicInfoResult to the caller's
 * callback.
 */
package com.calrero.recruit.bean.model.user;

import android.content.Context;

import com.calrero.recruit.net.result.UserBasicInfoResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;

public class UserInfoModel extends BaseModel {

    public UserInfoModel(Context context) {
        super(context);
    }

    public void loadUserBasicInfo(INet.RequestCallBack<UserBasicInfoResult> callBack) {
        new ENet<UserBasicInfoResult>(getContext())
                .url("/api/com.calrero.userr.crecruit.app.get-base-user-info")
                .doRequest(callBack);
    }

}
