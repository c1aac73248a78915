/*
 * Parameter object with two company ids and a userKind string; isParamValid needs a positive
 * ecompId and a non-empty userKind, while compId is not checked at all.
 */
package com.calrero.company.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class FollowCompanyParam extends BaseParam {

    @Parma
    public long ecompId;

    @Parma
    public long compId;

    @Parma
    public String userKind;

    @Override
    public boolean isParamValid() {
        return ecompId > 0L && !TextUtils.isEmpty(userKind);
    }

    /**
     * Copies the one id into both ecompId and compId and sets userKind to "1", so any positive id,
     * say 42, yields a valid object, while 0 yields an invalid one.
     */
    public static FollowCompanyParam getDefault(long ecompId) {
        FollowCompanyParam param = new FollowCompanyParam();
        param.ecompId = ecompId;
        param.compId = ecompId;
        param.userKind = "1";
        return param;
    }
}
