/*
 * Extends the user-card message data with a message description, the job title sent with it and a
 * resume summary. Info has the same resume shape used for position cards plus a self-description,
 * and is likewise identified only by userId for equals and hashCode.
 */
package com.calrero.recruit.widget.type47.ext_bean;

import com.calrero.recruit.util.imwapper.bean.bizdata.UserCardMsgBizDataBean;

import java.util.List;
import java.util.Objects;

/**
 * 用户信息卡片结构
 */

public class UserCardBizExt extends UserCardMsgBizDataBean {
    public String msgDesc;
    public String sendJobTitle;
    public Info resumeInfo;

    /**
     * 用户个人信息
     */
    public static class Info {
        public String topTitle;
        public String nowStatus;
        public String userId;
        public String photo;
        public String name;
        public String workYear;
        public String dq;
        public String wantJob;
        public String title;
        public String company;
        public String edu;
        public List<ExpItem> workExps;
        public List<EduItem> eduExps;
        public List<String> labels;
        public String selfDescr;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Info info = (Info) o;
            // Every other field, selfDescr included, is ignored, so two Info values with the same
            // userId but different profiles are equal.
            return Objects.equals(userId, info.userId);
        }

        @Override
        public int hashCode() {
            // Hashes the same single field that equals compares, which keeps hashed collections
            // consistent with equality.
            return Objects.hash(userId);
        }
    }

    public static class ExpItem {
        public String compName;
        public String title;
        public String workTime;
    }

    public static class EduItem {
        public String eduName;
        public String eduTime;
        public String eduTitle;
    }
}
