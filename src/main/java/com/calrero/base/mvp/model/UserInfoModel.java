/*
 * Loads user data from three gateway endpoints: basic properties, job-seeking properties, and
 * whether profile information still needs completing. Each method builds a request on the
 * BaseModel context and sends no parameters. The typed result goes straight to the caller's
 * callback without a status check.
 */
package com.calrero.base.mvp.model;

import android.content.Context;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.net.result.PerfectInfoResult;
import com.calrero.base.net.result.UserBasicInfoResult;
import com.calrero.base.net.result.UserWorkInfoResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class UserInfoModel extends BaseModel {

    public UserInfoModel(Context context) {
        super(context);
    }

    public void loadUserBasicInfo(NetOperate.SimpleRequestCallBack<UserBasicInfoResult> callBack) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.base-prop")
                .doRequestV1(callBack, UserBasicInfoResult.class);
    }

    /**
     * 获取用户求职信息
     */
    public void loadUserBasicWorkInfo(NetOperate.SimpleRequestCallBack<UserWorkInfoResult> callBack) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.cresume.user.user-work-prop")
                .doRequestV1(callBack, UserWorkInfoResult.class);
    }

    public void getUserInfoStatus(NetOperate.SimpleRequestCallBack<PerfectInfoResult> callBack) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.cresume.register.app.need-improve-info")
                .doRequestV1(callBack, PerfectInfoResult.class, null, false);
    }
}
