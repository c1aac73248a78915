/*
 * Serializable bean for one candidate user: id, name, company, title, education, VIP level and
 * user kind as sent by the server, plus a local isSelected flag for selection in the UI.
 */
package com.calrero.apply.model;

import java.io.Serializable;

public class Candidate implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored forms readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 猎头的userId
     */
    public String ecUserId;
    public String companyName;
    public String name;
    public String icon;
    public String title;
    public int degree;// 学历
    public int identityKind;
    public boolean isBlueV;// 是否是合格猎头
    public long bvEcompId;// 若为合格猎头，则具有该字段
    /**
     *
     * 0：表示“非会员”；1：表示“免费会员”；2：表示“付费会员”
     */
    public int vipLevel;
    /**
     * 工作经历文字描述
     */
    public String extInfo;
    /**
     * 用户标识（10：C端用户，20：猎头用户，30：兼职用户）
     */
    public String userKind;
    // 本地新增字段
    public boolean isSelected = false;// 是否选中

    public Candidate() {
        super();
    }
}
