/*
 * Contract for education verification: fetching the higher-education list, previewing, and
 * submitting a verification parameter, all through OnRequestListener callbacks.
 */
package com.calrero.apply.model;

import com.calrero.apply.net.param.VerifyEduParam;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public interface IVerifyEduModel {
    void getHighEducationList(OnRequestListener<Object> listener);
    void previewEdu(OnRequestListener<Object> listener);
    void verifyEdu(VerifyEduParam verifyEduParam, OnRequestListener<BaseResult> listener);
}
