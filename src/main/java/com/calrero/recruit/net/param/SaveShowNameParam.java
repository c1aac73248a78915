/*
 * Holds display-name values for two kinds of save call, one per constructor, with each leaving the
 * other's fields unset.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SaveShowNameParam extends BaseParamBean {

    @Parma
    public String companyShowName;
    @Parma
    public String showName;
    @Parma
    public String entrustLetterIds;
    /**
     * 公司名称类型
     */
    @Parma
    public int showNameType;

    /**
     * Sets only showName; companyShowName and entrustLetterIds stay null and showNameType stays 0.
     */
    public SaveShowNameParam(String showName) {
        this.showName = showName;
    }

    /**
     * Sets the company name, letter ids and name type; showName stays null.
     */
    public SaveShowNameParam(String companyShowName, String entrustLetterIds, int showNameType) {
        this.companyShowName = companyShowName;
        this.entrustLetterIds = entrustLetterIds;
        this.showNameType = showNameType;
    }

}
