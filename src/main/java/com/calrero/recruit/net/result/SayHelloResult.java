/*
 * Carries greeting settings: an on/off switch, a type string, the selectable greeting messages, a
 * status code and a list of mappings. Each message is a NameCodeModel extended with showEdit and a
 * numeric type. Each mapping ties a title and an int sayHiType to an edit flag.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SayHelloResult extends BaseResult {
    public Data data;

    public static class Data {
        /**
         * These three fields are private with getters and no setters, unlike the public
         * sayHiStatus and mapping, so other code can read them but not assign them.
         */
        private boolean sayHiSwitch;
        private String sayHiType;
        private List<SayHelloItem> sayHiMsgList;
        public int sayHiStatus;
        public List<SayHiMapping> mapping;

        public boolean isSayHiSwitch() {
            return sayHiSwitch;
        }

        public String getSayHiType() {
            return sayHiType;
        }

        public List<SayHelloItem> getSayHiMsgList() {
            return sayHiMsgList;
        }
    }

    public static class SayHelloItem extends NameCodeModel {
        // 1、用户指定默认值 2、用户指定可编辑值
        public int showEdit;
        // 0 无意义 1 首次打招呼 2 曝光 3 双向沟通 4 微信 5 一键投 6 分享链接 7 电话分享 8 电话沟通 9 简历分享王 10 vip 会员
        public int type;
    }

    public static class SayHiMapping{
        public String title;
        public int    sayHiType;
        public boolean    edit;
    }

}
