/*
 * Declares no payload field; its nested Salary holds just one name string.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class SalaryResult extends BaseResult {

    public static class Salary {
        public String name;

    }
}
