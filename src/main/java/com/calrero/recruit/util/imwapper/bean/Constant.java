/*
 * Collects the keys and codes shared by the messaging wrapper. EXT_TYPE and EXT_BODY are the
 * payload ext keys that SenderWrapper writes. ExtType values are the integers stored under
 * EXT_TYPE, BizType holds string subtype codes such as those passed to wrapSystemMessage, and
 * MsgVisibleMode values are passed to fillVisibleMode.
 */
package com.calrero.recruit.util.imwapper.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 常量接口
 */
public interface Constant {

    String EXT_TYPE = "extType";

    String EXT_BODY = "extBody";

    String BIZ_TYPE = "bizType";

    String BIZ_DATA = "bizData";

    String BS_DATA = "bsData";

    String JOB_ID = "jobId";

    String JOB_KIND = "jobKind";

    /**
     * Plain int codes for the two user roles, held in an annotation type.
     */
    @interface IDENTITY {
        int JOB_SEEKER = 1; //求职者

        int EMPLOYER = 2;//招聘者
    }

    /**
     * Declares no members; the direction values themselves live in MsgViewDirection.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewDirection {
    }

    interface MsgViewDirection {
        int LEFT = 1;

        int MIDDLE = 2;

        int RIGHT = 3;
    }

    /**
     * ext消息类型
     */
    interface ExtType {


        /**
         * 普通文本消息
         */
        int COMMON_TEXT_MSG = 1;

        /**
         * Set by getCommonWordModel on messages that are built but not yet sent.
         */
        int COMMON_WORD = 999;

        /**
         * 系统消息(例如，举报成功消息)(包含一个控制按钮)  200
         */
        int SYSTEM_MSG = 200;

        /**
         * 位置消息（例如，求职状态变化） 201
         */
        int POSITION_MSG = 201;

        /**
         * 告警消息（例如，点击过多，挽留消息） 202
         */
        int ALERT_MSG = 202;

        /**
         * 名片消息 (双列表控件实现)       203
         */
        int USER_CARD_MSG = 203;

        /**
         * 纯座机 204
         */
        int TELEPHONE_MSG = 204;

        /**
         * 文本带图片 205
         */
        int TEXT_WITH_IMAGE_MSG = 205;

    }

    /**
     * Biz codes are strings, unlike the int ext types, and the nested groups reuse "1" and "2". A
     * code therefore means something only together with its ext type, for example SYSTEM_MSG with
     * "1" from sendErrorMsg.
     */
    interface BizType {


        /**
         * 通用类型
         */
        String UN_VALID = "-1";

        /**
         * 系统消息 2种类型
         */
        interface SystemMsg {
            String TYPE_ONE = "1";

            String TYPE_TWO = "2";
        }

        /**
         * 卡片消息 2种类型
         */
        interface CardMsgMsg {
            String TYPE_ONE = "1";

            String TYPE_TWO = "2";
        }

        /**
         * 告警消息
         */
        interface AlertMsgMsg {

            /**
             * 中间超时公告消息
             */
            String TYPE_ONE = "1";

            /**
             * 中间消息
             */
            String TYPE_TWO = "2";

            /**
             * 左侧消息
             */
            String TYPE_THREE = "3";
        }

        /**
         * 文本带有图片的消息
         */
        interface TextWithImageMsg {
            /**
             * 左侧消息
             */
            String TYPE_ONE = "1";
        }


        /**
         * 常用文本消息
         */
        interface CommonTextMsg {
            String SAY_HELLO = "3";
        }
    }

    /**
     * A source-only marker annotation with no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CommonTextMsgBizType {

    }

    /**
     * 可见类型，1:仅自己可见,2:仅对方可见，3:双方可见
     */
    interface MsgVisibleMode {
        /**
         * 1:仅自己可见
         */
        int ONLY_SELF_CAN_SEE = 1;

        /**
         * 2:仅对方可见
         */
        int ONLY_OPPOSITE_CAN_SEE = 2;
        /**
         * 3:双方可见
         */
        int BOTH_CAN_SEE = 3;
    }
}
