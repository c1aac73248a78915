/*
 * Extends BaseResult with data typed by a field-less static nested Data class.
 */
package com.calrero.swift.emchat.request.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class GroupRemoveMembersResult extends BaseResult {
    public Data data;

    public static class Data {
    }
}
