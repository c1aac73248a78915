package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.CompanyProductInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 获取新增产品照片返回信息
 */
public class CompanyAddProductResult extends BaseResult {
    /**
     * 获取新增产品照片返回信息的实体类
     */
    public CompanyProductInfo data;
}
