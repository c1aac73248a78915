/*
 * Its data reuses HomeAndLocationInfoParam from the param package as the payload type.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.net.param.HomeAndLocationInfoParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class NearbyAddressResult extends BaseResult {

    public HomeAndLocationInfoParam data;

}
