/*
 * Colleague circle page with two lists of ColleagueInfoForm entries, colleagueList and
 * historyRecvedList, plus a hasNext flag and an inviteUrl. ONE_TYPE and TWO_TYPE are the int
 * constants 1 and 2.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Exp  : 同事圈
 */
public class ColleagueListResult extends BaseResult {

    public static final int ONE_TYPE = 1;
    public static final int TWO_TYPE = 2;

    /**
     * data : {"colleagueList":[{"userId":12345,"photo":"http://xxx/xx.jpg","name":"啊啊","jobName":"销售专员"}],"historyRecvedList":[],"hasNext":false}
     * err :
     * errNo : 0
     */

    public Data data;

    public static class Data {
        /**
         * colleagueList : [{"userId":12345,"photo":"http://xxx/xx.jpg","name":"啊啊","jobName":"销售专员"}]
         * historyRecvedList : []
         * hasNext : false
         */

        public boolean hasNext;
        public String inviteUrl;
        public List<ColleagueInfoForm> colleagueList;

        public List<ColleagueInfoForm> historyRecvedList;


    }

    public static class ColleagueInfoForm implements Serializable {
        /**
         * userId : 12345
         * photo : http://xxx/xx.jpg
         * name : 啊啊
         * jobName : 销售专员
         */

        public String colleagueUserId;
        public String photo;
        public String name;
        public String jobName;
        /**
         * A primitive boolean, so it stays false until assigned.
         */
        public boolean isCloseLine;

        /**
         * Both fields are transient, so Java serialization of this Serializable entry leaves them
         * out. type starts at 0, which equals neither ONE_TYPE nor TWO_TYPE.
         */
        public transient int type = 0;
        public transient String titleMessage;
    }
}
