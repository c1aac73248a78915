/*
 * Builds the request for saving notification settings. A NewNoticeSettingForm carries the global
 * switches, the receiveStart and receiveEnd bounds and a list of per-key detail entries, and the
 * outer class wraps that form in its single Parma field. The setters store boolean switches as 0
 * or 1 ints, and most of them return the form so calls can be chained. NOTICE_FLAG_LIST gathers
 * the seven flag key strings in one fixed order.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class NotifySettingSaveParam extends BaseParamBean {

    @Parma
    public NewNoticeSettingForm settingForm;
    /**
     * Only this key and the list below are public; the other six keys are reachable from outside
     * only through NOTICE_FLAG_LIST.
     */
    public final static String TW_USERR_CHAT_MSG_NOTICE_FLAG = "tw_userr_chat_msg_notice_flag";

    private final static String TW_USERR_SYSTEM_NOTICE_FLAG = "tw_userr_system_notice_flag";
    private final static String TW_USERR_JOB_APPLY_NOTICE_FLAG = "tw_userr_job_apply_notice_flag";
    private final static String TW_USERR_CONTENT_NOTICE_FLAG = "tw_userr_content_notice_flag";
    private final static String TW_USERR_ACTIVITIES_NOTICE_FLAG = "tw_userr_activities_notice_flag";
    private final static String TW_USERR_JOB_VIEW_NOTICE_FLAG = "tw_userr_job_view_notice_flag";
    private final static String TW_USERR_BROADCAST_NOTICE_FLAG = "tw_userr_broadcast_notice_flag";
    /**
     * The order here differs from the declaration order above: the chat key is second, and job
     * view comes before job apply. Any code that reads this array by index depends on that order.
     */
    public final static String[] NOTICE_FLAG_LIST = new String[]{
            TW_USERR_SYSTEM_NOTICE_FLAG,
            TW_USERR_CHAT_MSG_NOTICE_FLAG,
            TW_USERR_JOB_VIEW_NOTICE_FLAG,
            TW_USERR_JOB_APPLY_NOTICE_FLAG,
            TW_USERR_CONTENT_NOTICE_FLAG,
            TW_USERR_ACTIVITIES_NOTICE_FLAG,
            TW_USERR_BROADCAST_NOTICE_FLAG
    };

    /**
     * The form is held by reference, so changes made to it after construction still show in this
     * param.
     */
    public NotifySettingSaveParam(NewNoticeSettingForm settingForm) {
        this.settingForm = settingForm;
    }

    public static class NewNoticeSettingForm {
        /*如果为int,则按0,1传递*/
        public int noticeInfoOn;
        public int customRecommend;
        public int soundOn;
        public String receiveStart;
        public String receiveEnd;
        public List<NoticeSettingDetailInputVo> msgInputList;


        /**
         * true becomes 1 and false becomes 0. It returns this form so setSoundOn and the other
         * setters can follow in one chain.
         */
        public NewNoticeSettingForm setNoticeInfoOn(boolean noticeInfoOn) {
            this.noticeInfoOn = noticeInfoOn ? 1 : 0;
            return this;
        }

        public NewNoticeSettingForm setSoundOn(boolean soundOn) {
            this.soundOn = soundOn ? 1 : 0;
            return this;
        }

        public NewNoticeSettingForm setReceiveStart(String receiveStart) {
            this.receiveStart = receiveStart;
            return this;
        }

        public NewNoticeSettingForm setReceiveEnd(String receiveEnd) {
            this.receiveEnd = receiveEnd;
            return this;
        }

        /**
         * Unlike the other setters this returns void, so it cannot sit inside a chain. The list is
         * stored by reference.
         */
        public void setNoticeSettingDetailVoList(List<NotifySettingSaveParam.NoticeSettingDetailInputVo> msgInputList) {
            this.msgInputList = msgInputList;
        }

        public NewNoticeSettingForm setCustomRecommend(boolean customRecommend) {
            this.customRecommend = customRecommend ? 1 : 0;
            return this;
        }
    }

    /**
     * One entry of msgInputList, pairing a flag key with a 0 or 1 setting.
     */
    public static class NoticeSettingDetailInputVo {
        public String key;
        public int setting;


        /**
         * Delegates to setSetting, so true gives setting 1 and false gives 0.
         */
        public NoticeSettingDetailInputVo(String key, boolean setting) {
            this.key = key;
            setSetting(setting);
        }

        /**
         * Stores the int as given with no range check, so values other than 0 and 1 pass through
         * unchanged.
         */
        public NoticeSettingDetailInputVo(String key, int setting) {
            this.key = key;
            this.setting = setting;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSetting(boolean setting) {
            this.setting = setting ? 1 : 0;
        }
    }

}
