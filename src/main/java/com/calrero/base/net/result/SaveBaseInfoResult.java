/*
 * Declares no members of its own beyond those inherited from BaseResult.
 */
package com.calrero.base.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class SaveBaseInfoResult extends BaseResult {
}
