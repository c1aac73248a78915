/*
 * Response wrapper carrying a live square detail bean in its public data field.
 */
package com.calrero.live.net.result;

import com.calrero.live.bean.LiveSquareDetailBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class LiveSquareDetailResult extends BaseResult {

    public LiveSquareDetailBean data;

}
