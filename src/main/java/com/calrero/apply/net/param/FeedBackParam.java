/*
 * Feedback request holding a type, text, issue type, scene, role, user id, labels and attachments.
 * Unlike the other request parameters here, its fields have no @Parma annotation.
 */
package com.calrero.apply.net.param;

import com.calrero.apply.model.bean.FeedbackFileVoBean;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;

import java.util.List;

/**
 *反馈接口参数类
 */

public class FeedBackParam extends BaseParamBean {

    /**
     *反馈类型
     */
    public Long firstTypeId;

    /**
     *反馈的具体内容
     */
    public String context;
    /**
     *反馈的问题类型
     */
    public Integer issueType;

    /**
     *native使用情景
     */
    public Integer feedbackScenes;

    /**
     *用户角色类型
     */
    public Integer role;
    /**
     *用户id
     */
    public String userId;

    /**
     *问题标签
     */
    public Integer issueLabels;

    /**
     *反馈附件
     */
    public List<FeedbackFileVoBean> attachments;

    /**
     *反馈是否需要填充敏感信息
     */
    public Integer needFillSensitiveInfo = 1;//默认获取

    /**
     * The only constructor; every field stays null except needFillSensitiveInfo, which starts at
     * 1.
     */
    public FeedBackParam(){

    }

}
