/*
 * Response listing group member records as ChatGroupInfo under groupMemberInfos. Data is a
 * non-static inner class, so it holds a reference to its result.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.im.ChatGroupInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ChatGroupResult extends BaseResult {

    /**
     * data : {"groupMemberInfos":[{"uuid":10001097,"id":1234,"userName":"啊啊","gid":9999,"path":"","userId":0}]}
     * err : "描述"
     * errNo : 0
     */

    public Data data;

    public class Data {
        public List<ChatGroupInfo> groupMemberInfos;
    }
}
