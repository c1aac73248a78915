/*
 * Collects the string keys, integer and string type codes, and annotation definitions used to
 * build and read IM message extension data. Top-level strings are field names for user, job, ext
 * and biz data. BizType nests sub-type codes per message family, while ExtType and CMDExtType hold
 * the integer message kinds. The @StringDef and @IntDef annotations let lint limit parameters to
 * these codes; those with source retention leave nothing at runtime.
 */
package com.calrero.emchat.wrapper.bean;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * im常量
 */
public interface Constant {
    /**
     * These are key names, not values, so changing one breaks any data already written or read
     * under the old name.
     */
    String USER_ID = "userId";
    String EC_USER_ID = "ecUserId";
    String JOB_INFO = "jobInfo";
    String USER_INFO = "userInfo";

    String DQ_NAME = "dqName";
    String DP_NAME = "dpName";
    String YEAR_SALARY_NAME = "yearSalaryName";
    String COMPANY_NAME = "companyName";
    String JOB_NAME = "jobName";
    /**
     * 新加字段，关联用户id card
     */
    String USER_ID_CARD = "cardUserId";
    String JOB_ID = "jobId";
    String JOB_KIND = "jobKind";
    String REQ_EDU="requireEduLevel";
    String REQ_WORK_YEAR="requireWorkYear";

    /**
     * Key names for the extension payload; HAS_CLICK below is kept under the ext body as its
     * comment says.
     */
    String EXT_TYPE = "extType";
    String BS_DATA = "bsData";
    String EXT_BODY = "extBody";

    String BIZ_DATA = "bizData";
    String BIZ_TYPE = "bizType";

    /**
     * 是否被点击过，使用实体类没有字段，这里放在ext body字段中
     */
    String HAS_CLICK = "has_click";

    /**
     * Sub-type codes reuse the same small strings across families; for example, "1" is TYPE_ONE of
     * SystemMsg, PositionMsg, TelephoneMsg and others. A code therefore only has meaning together
     * with its message family.
     */
    interface BizType {
        /**
         * Sits outside every family's range of "1" to "3".
         */
        String UN_VALID = "-1";

        /**
         * cmd信息的bizType
         */
        interface CMDMsg {
            /**
             * 面试邀约
             */
            interface InterviewInvite {
                String TYPE_ONE = "1";
                String TYPE_TWO = "2";
            }

            /**
             * 视频面试
             */
            interface VideoMeeting {
                String TYPE_ONE = "1";
                String TYPE_TWO = "2";
            }
        }

        /**
         * 系统信息bizType
         */
        interface SystemMsg {
            String TYPE_ONE = "1";
            String TYPE_TWO = "2";
        }

        /**
         * 职位信息的bizType
         */
        interface PositionMsg {
            String TYPE_ONE = "1";
        }

        /**
         * 预警信息的bizType
         */
        interface AlertMsgMsg {
            String TYPE_ONE = "1";
            String TYPE_TWO = "2";
            String TYPE_THREE = "3";
        }

        /**
         * 咨询卡片信息的bizType
         */
        interface CardMsgMsg {
            //咨询卡片类型
            String TYPE_ONE = "1";
            //发简历类型
            String TYPE_TWO = "2";
        }

        /**
         * 电话卡片，无还原结构
         */
        interface TelephoneMsg {
            String TYPE_ONE = "1";
        }

        /**
         * 文字与图片卡片 ，无还原结构
         */
        interface TextWithImageMsg {
            String TYPE_ONE = "1";
        }

        interface CommonTextMsg {
            /**
             * Shares the value "3" with AlertMsgMsg.TYPE_THREE, so the family must be known to
             * tell them apart.
             */
            String SAY_HELLO = "3";//文本打招呼
        }
    }

    /**
     * 具体模块信息（系统、职位、预警、卡片等）中包含多种，用bizData的type区分
     */
    @StringDef(value = {
            BizType.UN_VALID,
            BizType.CommonTextMsg.SAY_HELLO,
            BizType.TelephoneMsg.TYPE_ONE,
            BizType.TextWithImageMsg.TYPE_ONE,
            BizType.CardMsgMsg.TYPE_ONE,
            BizType.CardMsgMsg.TYPE_TWO,
            BizType.AlertMsgMsg.TYPE_ONE,
            BizType.AlertMsgMsg.TYPE_TWO,
            BizType.AlertMsgMsg.TYPE_THREE,
            BizType.SystemMsg.TYPE_ONE,
            BizType.SystemMsg.TYPE_TWO,
            BizType.PositionMsg.TYPE_ONE,
            BizType.CMDMsg.InterviewInvite.TYPE_ONE,
            BizType.CMDMsg.InterviewInvite.TYPE_TWO,
            BizType.CMDMsg.VideoMeeting.TYPE_ONE,
            BizType.CMDMsg.VideoMeeting.TYPE_TWO
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface CommonTextMsgBizType {

    }

    /**
     * 未读消息的visible模式
     */
    interface MsgVisibleMode {
        /**
         * 只有自己可见
         */
        int ONLY_SELF_CAN_SEE = 1;
        /**
         * 只有对方可见
         */
        int ONLY_OPPOSITE_CAN_SEE = 2;
        /**
         * 所有人都可见（双方）
         */
        int BOTH_CAN_SEE = 3;
    }

    /**
     * 未读消息的visible模式（不包含双方都可见）
     */
    @IntDef(value = {
            MsgVisibleMode.ONLY_SELF_CAN_SEE,
            MsgVisibleMode.ONLY_OPPOSITE_CAN_SEE,
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface VisibleMode {

    }

    /**
     * 气泡方向
     */
    interface MsgViewDirection {
        /**
         * 靠左
         */
        int LEFT = 1;
        /**
         * 居中
         */
        int MIDDLE = 2;
        /**
         * 右对齐
         */
        int RIGHT = 3;
    }

    /**
     * Limits int parameters to LEFT, MIDDLE or RIGHT at lint time only; with source retention,
     * nothing is kept at runtime.
     */
    @IntDef(value = {
            MsgViewDirection.LEFT,
            MsgViewDirection.MIDDLE,
            MsgViewDirection.RIGHT,
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewDirection {

    }

    /**
     * ext type
     * 本地发送的消息
     */
    interface ExtType {
        /**
         * ExtType codes are not contiguous: 1 and 999 stand alone while the card and system kinds
         * sit at 200 to 205, so a new code must be checked against all of them.
         */
        int COMMON_TEXT_MSG = 1;
        int POSITION_MSG = 201;//职位（职位流通）
        // 电话卡片，无还原结构
        int TELEPHONE_MSG = 204;
        // 文字与图片卡片 ，无还原结构
        int TEXT_WITH_IMAGE_MSG = 205;
        int COMMON_WORD = 999;
        //显示为上中下样式
        int SYSTEM_MSG = 200;//系统类
        int ALERT_MSG = 202;//预警（简历上报、被下载中 等 旧字段：inf类型为9时）
        int USER_CARD_MSG = 203;//上下级联系人（咨询猎聘顾问中中的咨询卡片 和 发简历卡片）
    }

    /**
     * cmd消息类型，该类型值type放在{@link Constant#JOB_KIND} 中
     * 目前暂时支持2种
     */
    interface CMDExtType {
        /**
         * 面试邀约消息
         */
        int INTERVIEW_INVITE = 1;
        /**
         * 在线约面（视频）
         */
        int VIDEO_MEETING = 2;
    }

    @IntDef(value = {
            IDENTITY.JOB_SEEKER,
            IDENTITY.EMPLOYER
    })
    @interface IDENTITY {
        int JOB_SEEKER = 1;
        int EMPLOYER = 2;
    }

    /**
     * Values run contiguously from 0 to 5. JOB_SEEKER is 0 here but 1 in IDENTITY, so the two sets
     * are not interchangeable.
     */
    @IntDef(value = {
            IM_USER_TYPE.JOB_SEEKER,
            IM_USER_TYPE.PUBLISH_JOB,
            IM_USER_TYPE.SELVOLIA,
            IM_USER_TYPE.COMPANY,
            IM_USER_TYPE.INNER,
            IM_USER_TYPE.HAPPY_CLASS
    })
    @interface IM_USER_TYPE {
        int JOB_SEEKER = 0;
        int PUBLISH_JOB = 1;
        int SELVOLIA = 2;
        int COMPANY = 3;
        int INNER = 4;
        int HAPPY_CLASS = 5;
    }


    /**
     * Key names for values stored inside the ext body map rather than as top-level extension
     * fields.
     */
    interface EXT_BODY_TAG {
        /**
         * 存的是这个消息是否是别人应聘失败消息置顶而被没有读取的消息
         */
        String RECEIVER_KIND = "receiverKind";//0是应聘失败消息置顶
        /**
         * 电话号，系统类等可能会用到（比如“去抓猎头”）
         * 统一存在ext body中
         */
        String SENDER_KIND = "senderKind";
        String MESSAGE_SOURCE = "messageSource";//中间人聊天消息的来源
        /**
         * 本地对消息操作，如消息撤回成功、失败、完成等
         */
        String SAVE_STATUS = "saveStatus";
        /**
         * 本地时间戳，在发送消息的时候固定加入这个字段，其中是发送时的时间戳
         * 长度为13位
         */
        String LOCAL_TIME = "localTime";//存发送消息时的本地时间戳
    }

    /**
     * A request code; it must not clash with other request codes handled by the same screen.
     */
    interface RequestCode {
        /**
         * 打开更多图
         */
        int OPEN_MORE_PIC = 2002;
    }
}
