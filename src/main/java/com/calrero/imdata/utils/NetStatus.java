/*
 * Judges a parsed response: null or a flag of 0 means failure, and any other flag means success.
 * An exception inside the try is logged and the method then returns true.
 */
package com.calrero.imdata.utils;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class NetStatus {

    /**
     * 检查接口返回状态
     */
    public static boolean checkStatus(BaseResult result) {
        if (result == null)
            return false;

        try {
            /** 返回失败 **/
            if (result.flag == 0)
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
