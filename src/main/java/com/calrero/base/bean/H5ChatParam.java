/*
 * Carries the arguments needed to open an IM chat from an H5 page: the other user's id, referer,
 * applied state, student-apply flag and IM initiator type. The three constructors chain, each
 * filling defaults for the values it lacks. isParamValid gates use on the other user's id.
 */
package com.calrero.base.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class H5ChatParam implements Serializable {

    private String oppositeUserId;
    private String referer;
    private boolean isApplied; // 是否已投递 用于猎头切换不同IM功能

    private boolean acceptStudentApply; // 学校IM发起人是否接受学生投递之后跟进

    /**
     * 0：猎聘用户、校聘、猎头指定猎聘用户时，猎聘用户为发起者
     * 1：猎头 ,指定IM 发起人，用于投前，服务器猎头角色分配
     * 2：猎头 ，指定IM 发起人，用于投后，服务器，以猎头为IM发起人
     */
    private String imUserType;

    /**
     * Defaults acceptStudentApply to false, and through the next constructor sets imUserType to
     * "2".
     */
    public H5ChatParam(String oppositeUserId, String referer, boolean isApplied){
        this(oppositeUserId,referer,isApplied,false);
    }

    /**
     * Defaults imUserType to "2", the post-apply case with the headhunter as initiator, as
     * described above.
     */
    public H5ChatParam(String oppositeUserId, String referer, boolean isApplied, boolean acceptStudentApply){
        this(oppositeUserId,referer,isApplied,acceptStudentApply,"2");
    }

    public H5ChatParam(String oppositeUserId, String referer, boolean isApplied, boolean acceptStudentApply,String imUserType) {
        this.oppositeUserId = oppositeUserId;
        this.referer = referer;
        this.isApplied = isApplied;
        this.acceptStudentApply = acceptStudentApply;
        this.imUserType = imUserType;
    }

    public String getImUserType() {
        return imUserType;
    }

    public void setImUserType(String imUserType) {
        this.imUserType = imUserType;
    }

    public boolean isAcceptStudentApply() {
        return acceptStudentApply;
    }

    public void setAcceptStudentApply(boolean acceptStudentApply) {
        this.acceptStudentApply = acceptStudentApply;
    }

    public String getOppositeUserId() {
        return oppositeUserId;
    }

    public void setOppositeUserId(String oppositeUserId) {
        this.oppositeUserId = oppositeUserId;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public boolean isApplied() {
        return isApplied;
    }

    public void setApplied(boolean applied) {
        isApplied = applied;
    }

    /**
     * True only when oppositeUserId is non-null and non-empty; the other fields are not checked.
     */
    public boolean isParamValid() {
        return !TextUtils.isEmpty(oppositeUserId);
    }
}
