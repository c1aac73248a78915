/*
 * One page of chat group colleague members, with the paging fields curPage, pageSize, totalCount,
 * hasMore and hasNext.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.im.ChatGroupMemberInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ChatGroupColleaguesResult extends BaseResult {

    /**
     * data : {"curPage":10,"list":[],"pageSize":50,"totalCount":10,"hasMore":true,"hasNext":false}
     * err : "描述"
     * errNo : 0
     */

    public Data data;

    /**
     * In the sample hasMore is true while hasNext is false, so these two separate flags need not
     * agree. Data is a non-static inner class.
     */
    public class Data {
        /**
         * curPage : 10
         * list : [{"gid":1234,"id":100,"path":"","userId":12345,"userName":"啊啊","uuid":12345}]
         * pageSize : 50
         * totalCount : 10
         * hasMore : true
         * hasNext : false
         */

        public int curPage;
        public int pageSize;
        public boolean hasMore;
        public boolean hasNext;
        public long totalCount;
        public List<ChatGroupMemberInfo> list;
    }
}
