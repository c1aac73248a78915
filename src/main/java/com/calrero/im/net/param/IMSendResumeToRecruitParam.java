/*
 * Holds only the opposite IM id, set on the public field, and requires that id to be non-empty.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class IMSendResumeToRecruitParam extends BaseParam {

    @Parma
    public String oppositeImId;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(oppositeImId);
    }
}
