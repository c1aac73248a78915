/*
 * Parameter object with the same fields and check as FollowCompanyParam: ecompId must be positive
 * and userKind not empty for isParamValid, while compId goes unchecked.
 */
package com.calrero.company.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class UnFollowCompanyParam extends BaseParam {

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
     * Fills ecompId and compId with the same id and userKind with "1"; with an id of 0 the
     * resulting object fails isParamValid.
     */
    public static UnFollowCompanyParam getDefault(long ecompId) {
        UnFollowCompanyParam param = new UnFollowCompanyParam();
        param.ecompId = ecompId;
        param.compId = ecompId;
        param.userKind = "1";
        return param;
    }
}
