package com.calrero.red.result;

import com.calrero.red.RedPointUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.HashMap;

/**
 * Unread counts of the home tabs, by message type.
 */
public class HomePointResult extends BaseResult {

    public Data data;

    public int getMessageCount(String messageType, Data data) {
        if (data == null || messageType == null) {
            return 0;
        }
        if (RedPointUtils.TYPE_HOME.equals(messageType)) {
            return data.homeMessage;
        }
        if (data.counts == null) {
            return 0;
        }
        Integer count = data.counts.get(messageType);
        return count == null ? 0 : count;
    }

    public static class Data {
        /** unread count by message type */
        public HashMap<String, Integer> counts;
        /** sum of the other types, shown on the home tab */
        public int homeMessage;

        public void setHomeMessage() {
            int sum = 0;
            if (counts != null) {
                for (String type : RedPointUtils.getMessageParam()) {
                    Integer count = counts.get(type);
                    if (count != null && !RedPointUtils.TYPE_HOME.equals(type)) {
                        sum += count;
                    }
                }
            }
            homeMessage = sum;
        }
    }
}
