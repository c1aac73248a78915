/*
 * Declares no members of its own and uses BaseResult as it is.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CrimeVerifyResult extends BaseResult {

}
