/*
 * Carries two string lists, user ids and IM user types, for one send call.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送简历给好友
 */
public class SendResumeToFriendParam extends BaseParamBean {
    @Parma
    public ArrayList<String> toUserIds;
    @Parma
    public List<String> toImUserTypes;

    public SendResumeToFriendParam() {
    }

    /**
     * Stores both list references as given, so later changes to the caller's lists show in this
     * object.
     */
    public SendResumeToFriendParam(ArrayList<String> toUserIds, List<String> toImUserTypes) {
        this.toUserIds = toUserIds;
        this.toImUserTypes = toImUserTypes;
    }
}
