/*
 * Sends a list of group ids in one Parma field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class ChatGroupInfoParam extends BaseParamBean {
    public ChatGroupInfoParam(List<String> groupIds) {
        // Keeps the caller's list reference, so later edits to that list show in this bean.
        this.groupIds = groupIds;
    }

    @Parma
    public List<String> groupIds;
}
