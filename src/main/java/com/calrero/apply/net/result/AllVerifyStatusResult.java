/*
 * Adds no fields or methods to BaseResult; everything it carries comes from there.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class AllVerifyStatusResult extends BaseResult {

}
