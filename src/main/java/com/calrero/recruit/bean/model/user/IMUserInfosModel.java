/*
 * Fetches IM user info for a list of user codes, wrapped in an ImGetUserInfoParam, and sends it
 * through one ENet request.
 */
package com.calrero.recruit.bean.model.user;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.param.ImGetUserInfoParam;
import com.calrero.recruit.net.result.IMBindResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;

import java.util.List;

public class IMUserInfosModel {

    public void getIMUserInfoNew(List<String> userCodes, INet.RequestCallBack<IMBindResult> requestCallBack) {

        // The application Context is used, so the model holds no Context of its own;
        // setOpenRepeat(false) is set on this request.
        new ENet<>(RecruitApplication.getContext())
                .url("/api/com.calrero.im.crecruit.chat.get-userinfos")
                .setOpenRepeat(false)
                .param(new ImGetUserInfoParam(userCodes))
                .doRequest(requestCallBack);
    }
}
