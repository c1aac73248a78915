/*
 * Holds the peer's user id and IM user type as strings, checks that both are present, and formats
 * them for logging. isParamValid fails when either field is null or empty. toString and the static
 * outputMsg print a placeholder for an empty field, and outputMsg also accepts a null bean.
 */
package com.calrero.emchat.wrapper.bean;

import android.text.TextUtils;

/**
 * 用于封装发送消息时的基本参数
 */
public class MsgBaseFieldBean {
    /*
     *   发送消息方
     * */
    private String oppositeUserId;
    /**
     * Kept as a string, so validity is an emptiness check, not a range check.
     */
    private String oppositeImUserType;

    public MsgBaseFieldBean(String oppositeUserId, String oppositeImUserType) {
        this.oppositeUserId = oppositeUserId;
        this.oppositeImUserType = oppositeImUserType;
    }

    /**
     * Leaves both fields null, so isParamValid stays false until both setters give non-empty
     * values.
     */
    public MsgBaseFieldBean() {
    }

    public String getOppositeUserId() {
        return oppositeUserId;
    }

    public void setOppositeUserId(String oppositeUserId) {
        this.oppositeUserId = oppositeUserId;
    }

    public String getOppositeImUserType() {
        return oppositeImUserType;
    }

    public void setOppositeImUserType(String oppositeImUserType) {
        this.oppositeImUserType = oppositeImUserType;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike; for example, ("u1", "") and ("u1", null) both
     * give false.
     */
    public boolean isParamValid() {
        boolean valid = true;
        if (TextUtils.isEmpty(getOppositeUserId())
                || TextUtils.isEmpty(getOppositeImUserType())
        )
            valid = false;
        return valid;
    }

    @Override
    public String toString() {
        return "MsgBaseFieldBean{" +
                "oppositeUserId='" + (TextUtils.isEmpty(oppositeUserId) ? "对方userID为空" : oppositeUserId) + '\'' +
                ", oppositeImUserType='" + (TextUtils.isEmpty(oppositeImUserType) ? "对方imUserType为空" : oppositeImUserType) + '\'' +
                '}';
    }

    /**
     * Being static, it can take a possibly null bean. It reads through the getters, so any
     * subclass overrides apply.
     */
    public static String outputMsg(MsgBaseFieldBean fieldBean) {
        if (fieldBean == null) {
            return "MsgBaseFieldBean is null";
        }

        return "MsgBaseFieldBean{" +
                "oppositeUserId='" + (TextUtils.isEmpty(fieldBean.getOppositeUserId()) ? "对方userID为空" : fieldBean.getOppositeUserId()) + '\'' +
                ", oppositeImUserType='" + (TextUtils.isEmpty(fieldBean.getOppositeImUserType()) ? "对方imUserType为空" : fieldBean.getOppositeImUserType()) + '\'' +
                '}';
    }
}
