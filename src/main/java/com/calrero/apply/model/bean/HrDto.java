/*
 * Serializable recruiter profile: id, name, title, company, portrait, verification flag, photo
 * frame, slogan and pendant file id.
 */
package com.calrero.apply.model.bean;

import java.io.Serializable;

public class HrDto implements Serializable {

    public String ecUsereId;

    public String hrName;
    public String hrTitle;
    public String hrCompany;
    public String hrPortrait;
    public boolean verifyPass;

    //能量光圈
    public String photoFrame;

    //猎头信息
    public String slogan;

    public String pendantFileId;
}
