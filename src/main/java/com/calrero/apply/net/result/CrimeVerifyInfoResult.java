/*
 * Adds nothing to BaseResult and declares no fields or methods.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CrimeVerifyInfoResult extends BaseResult {
}
