/*
 * Adds nothing to BaseResult, so only inherited fields are read from it.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class VerifyAllResult extends BaseResult{

}
