/*
 * Holds a list of ImcharBindForm contacts, each with company, chat and user ids and descriptive
 * strings.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * IM用户列表
 **/
public class IMBindResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<ImcharBindForm> users;
    }

    public static class ImcharBindForm {
        /**
         * All eleven fields are Strings, even the type, status and gender values, so each reads
         * null when unset and nothing here parses them.
         */
        public String ecompId;         //  公司id
        public String imId;            //  聊天id
        public String userId;          //  对端用户id
        public String userName;        //  联系人姓名
        public String userTitle;       //  联系人职位
        public String userImType;      //  对端用户身份：猎聘猎企User，查阅cn.com.calrero.mi.im.im_pc_api.vo.enums.ImTypeEnum
        public String applyStatus;     //  消息申请状态
        public String ecompName;       //  对端公司名称
        public String tag;             //  标签
        public String gender;          //  性别男女
        public String userIcon;        //  头像
    }
}
