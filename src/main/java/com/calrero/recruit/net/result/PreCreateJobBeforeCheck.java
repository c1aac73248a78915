/*
 * Carries one flag for the check made before creating a job and exposes it through a null-safe
 * accessor.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class PreCreateJobBeforeCheck extends BaseResult {

    public Data data;

    public static class Data {
        public boolean isAddressRequired;
    }

    /**
     * Returns false when data is null and data's flag otherwise, so callers need no null check of
     * their own.
     */
    public boolean isAddressRequired() {
        return null == data ? false : data.isAddressRequired;
    }

}
