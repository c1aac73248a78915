/*
 * Adds encryResId and isStudent to the job-wish save fields and inherits the parent's
 * isParamValid, which ignores both new fields.
 */
package com.calrero.resume.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 完善简历第二步保存
 */

public class CompleteMakeUpSecondParam extends CompleteApplyWishSaveParam {

    @Parma
    public String encryResId;

    @Parma
    public boolean isStudent;
}
