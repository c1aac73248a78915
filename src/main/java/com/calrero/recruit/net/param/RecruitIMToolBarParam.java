/*
 * Extends BaseParam and overrides isParamValid.
 */
package com.calrero.recruit.net.param;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.param.Parma;

public class RecruitIMToolBarParam extends BaseParam {

    @Parma
    public String oppositeImId;

    /**
     * Returns false when oppositeImId is null or empty, and true otherwise.
     */
    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(oppositeImId);
    }
}
