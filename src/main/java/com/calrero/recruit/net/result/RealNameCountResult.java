/*
 * Holds one isOutOfRepeat flag in a non-static inner Data class.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class RealNameCountResult extends BaseResult{

    public Data data;

    public class Data{

        public boolean isOutOfRepeat;

    }
}
