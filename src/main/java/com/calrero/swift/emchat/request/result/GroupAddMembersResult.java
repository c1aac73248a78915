/*
 * Extends BaseResult with a data field of the field-less GroupAddMembersData type.
 */
package com.calrero.swift.emchat.request.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class GroupAddMembersResult extends BaseResult {
    public GroupAddMembersData data;
}
