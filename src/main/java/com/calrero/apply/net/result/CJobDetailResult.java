/*
 * Its data is a CJobBean itself, with no wrapper class around it.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.CJobBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CJobDetailResult extends BaseResult {

    public CJobBean data;

}
