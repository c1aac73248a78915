/*
 * Adds nothing to BaseResult, so it carries only the inherited fields.
 */
package com.calrero.passport.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class BackUrlResult extends BaseResult {

}
