/*
 * Holds a server result whose data reports, with one boolean per check, which verification checks
 * on the account have passed.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class AllVerifyStatusResult extends BaseResult{

    public Data data;

    public class Data {
        public boolean headPortraitVerified;
        public boolean eduVerified;
        public boolean idCardVerified;
        public boolean incumbencyVerified;
        public boolean bizLicenceVerified;
        public boolean aliveVerified;
    }
}
