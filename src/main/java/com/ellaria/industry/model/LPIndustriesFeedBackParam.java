/*
 * Feedback form for the industry component, sending the user's text, contact and typed keyword.
 * The constructor also fills in the role, source and type fields.
 */
package com.ellaria.industry.model;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.ellaria.industry.IndustryRunner;

/**
 * 行业组件反馈表单
 */
public class LPIndustriesFeedBackParam extends BaseParamBean {

    /**
     * 反馈内容
     */
    @Parma
    public String content;

    /**
     * 联系方式
     */
    @Parma
    public String contact;

    /**
     * 已输入的关键字
     */
    @Parma
    public String inputCodeOrName;

    /**
     * 角色
     */
    @Parma
    public String role;

    /**
     * app标识
     */
    @Parma
    public String source;

    /**
     * 标识反馈类型
     */
    @Parma
    public String type;


    public LPIndustriesFeedBackParam(String content,
                                     String contact,
                                     String inputCodeOrName) {
        this.content = content;
        this.contact = contact;
        this.inputCodeOrName = inputCodeOrName;

        // A negative role from the runner is sent as "0"; for example, -1 becomes "0" and 3
        // becomes "3".
        int r = IndustryRunner.runner().getRole();
        if (r >= 0) {
            this.role = String.valueOf(r);
        } else {
            this.role = "0";
        }
        // Source and type are fixed values for every feedback built here.
        this.source = "2";
        this.type = "1";
    }
}
