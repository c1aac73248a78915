/*
 * Wraps a server result whose payload is one ApplyWishInfoBean, held directly in data.
 */
package com.calrero.resume.model.result;

import com.calrero.base.bean.ApplyWishInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ApplyWishDetailCorrectableResult extends BaseResult {


    public ApplyWishInfoBean data;

}
