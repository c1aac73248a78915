/*
 * Incumbency certification state for one user. It holds a status code string, a hunter flag,
 * messages, the cert time and mode, a company name, supplement-cert lists and flags for which
 * buttons to show.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.net.result.auth.SuppleAuthFailureButtonData;
import com.calrero.recruit.net.result.auth.SuppleAuthFailureData;

import java.util.List;

public class CompanyCertifyBean {
    @Override
    public String toString() {
        // Prints only incumbencyCertifyStatus, isHunter and message; the lists, the cert details
        // and the button flags are left out.
        return "CompanyCertifyBean{" +
                "incumbencyCertifyStatus='" + incumbencyCertifyStatus + '\'' +
                ", isHunter=" + isHunter +
                ", message='" + message + '\'' +
                '}';
    }

    //在职认证状态
    //2（审核中），3（待修改），4（已通过），
    // 7（财务资质认证未通过）,9（2.0已删除）
    // 9的时候要重新去重新填写信息，然后跳转到审核中界面
    public String incumbencyCertifyStatus;

    public boolean isHunter;

    public String message;

    public List<String> messageList;
    /**
     * 认证时间
     */
    public String certTime;
    /**
     * 认证方式
     */
    public String certMode;
    /**
     * 认证方式描述
     */
    public String certModeName;
    /**
     * 认证公司名字
     */
    public String compName;
    /**
     * 是否显示服务电话按钮 true是显示
     */
    public boolean showServiceTel;

    /**
     * Goes with supplementCertButtonVoList below: this list holds failure entries, and that one
     * holds button entries, both typed from the auth package.
     */
    public List<SuppleAuthFailureData> supplementCertVoList;

    public List<SuppleAuthFailureButtonData> supplementCertButtonVoList;

    /**
     * 枚举用户认证角色类型，5是邮箱
     */
    public int enumUserCertRoleType;

    /**
     * 是否显示修改邮箱按钮,true是显示
     */
    public boolean showEmailAdditionalBtn;
    /**
     * 是否显示重置认证信息按钮，true是显示
     */
    public boolean showResetIncBtn;

    /**
     * 是否显示移交按钮，true是显示
     */
    public boolean showPubPubTransBtn;
}
