/*
 * Response bean that extends BaseResult with one ApplyWishListResultInfo payload in its data
 * field.
 */
package com.calrero.resume.net.result;

import com.calrero.resume.model.bean.ApplyWishListResultInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * @desc 查询简历中的期望类型（合并期望和意向职位类型）
 */
public class ApplyWishListResult extends BaseResult {
    public ApplyWishListResultInfo data;
}
