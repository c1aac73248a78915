/*
 * Holds one boolean, data.exist, which reads false when unset.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class OnlineApplicationExitResult extends BaseResult {

    public Data data;

    public static class Data {
        public boolean exist;
    }

}
