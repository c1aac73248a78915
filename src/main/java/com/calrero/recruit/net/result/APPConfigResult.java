/*
 * Carries app-wide settings from the server: a hold timeline value and two texts shown where a
 * contact list or a session history ends.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * app平台的配置项，比如：消息历史结束的文案
 */
public class APPConfigResult extends BaseResult {

    /**
     * data : {"holdMsgTimeLine":1496904851000,"contactListEndText":"取消屏蔽后，你将收到他们发送的消息。如需移动至我的联系人，请到收件箱对其进行设置。","sessionMsgListEndText":"以下为招聘精英联系你时的沟通记录"}
     */

    public Data data;

    public static class Data {
        /**
         * Held as a long because the sample value 1496904851000 is beyond the int range.
         */
        public long holdMsgTimeLine;
        /**
         * 消息超过人脉数，告知消息屏蔽的说明
         */
        public String contactListEndText;
        /**
         * 会话消息历史，到头了,超过X天,提示消息历史
         */
        public String sessionMsgListEndText;
    }
}
