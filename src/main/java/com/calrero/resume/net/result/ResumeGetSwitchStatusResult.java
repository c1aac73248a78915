/*
 * Response bean reporting four switch states, each a Boolean field marked with the Parma
 * annotation.
 */
package com.calrero.resume.net.result;

import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 查询简历开关接口
 * */
public class ResumeGetSwitchStatusResult extends BaseResult {

    /**
     * data : {"realNameProtectSwitch":true,"hideActivitySwitch":true,"browseHistoryProtectSwitch":true,"hideBehaviorTimeSwitch":true}
     */

    public Data data;

    /**
     * Boxed Boolean rather than boolean, so the fields default to null instead of false; a switch
     * never filled in stays distinct from off, and unboxing it unchecked throws
     * NullPointerException.
     */
    public static class Data {
        /**
         * realNameProtectSwitch : true
         * hideActivitySwitch : true
         * browseHistoryProtectSwitch : true
         * hideBehaviorTimeSwitch : true
         */

        @Parma
        public Boolean realNameProtectSwitch;
        @Parma
        public Boolean hideActivitySwitch;
        @Parma
        public Boolean browseHistoryProtectSwitch;
        @Parma
        public Boolean hideBehaviorTimeSwitch;
    }
}
