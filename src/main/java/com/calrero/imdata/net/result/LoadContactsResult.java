/*
 * Response of a paged conversation fetch: BaseResult's fields plus data, which holds one page of
 * ConversationInfo entries and an int flag telling whether another page follows.
 */
package com.calrero.imdata.net.result;

import com.calrero.swift.emchat.request.result.ConversationInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 分页拉取会话result
 */
public class LoadContactsResult extends BaseResult {
    public Data data;

    public static class Data {
        private int isHaveNext;
        private List<ConversationInfo> datas;

        public int getIsHaveNext() {
            return isHaveNext;
        }

        public List<ConversationInfo> getDatas() {
            return datas;
        }

        public void setDatas(List<ConversationInfo> datas) {
            this.datas = datas;
        }
    }
}
