/*
 * Empty common base that several result types in this package extend.
 */
package com.calrero.userhome.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class PersonalHomeBaseResult extends BaseResult {
}
