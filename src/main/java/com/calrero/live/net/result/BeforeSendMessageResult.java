/*
 * Response wrapper whose nested Data exposes one needImprove flag through isNeedImprove; data
 * itself stays null unless something fills it.
 */
package com.calrero.live.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class BeforeSendMessageResult extends BaseResult {
    public Data data;

    public static class Data {
        private boolean needImprove;

        public boolean isNeedImprove() {
            return needImprove;
        }
    }
}
