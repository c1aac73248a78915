/*
 * Empty subclass of BaseResult, with no fields or methods of its own.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CurrentCityResult extends BaseResult {

}
