/*
 * Its data is the NameCodeBean list itself, not a wrapper object.
 */
package com.calrero.apply.net.result;

import com.calrero.base.bean.NameCodeBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class HotCityResult extends BaseResult{

	public List<NameCodeBean> data;

}
