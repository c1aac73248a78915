/*
 * Response body whose data field carries a single discover news bean.
 */
package com.calrero.discover.net.result;

import com.calrero.discover.bean.DiscoverNewsBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class DiscoverNewsResult extends BaseResult {

    public DiscoverNewsBean data;
}
