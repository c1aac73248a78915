/*
 * Wraps an invite check result whose data holds the canInvite flag together with an int size.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class IsCanInviteResult extends BaseResult {

    public Data data;


    public class Data {
        /**
         * 是否可以邀请
         */
        public boolean canInvite;

        public int size;
    }
}
