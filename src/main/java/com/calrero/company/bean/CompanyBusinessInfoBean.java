/*
 * Holds a company's registration details: registered name, registration date, capital and legal
 * person, along with a description of the data source. The values are read through getters only.
 */
package com.calrero.company.bean;

/**
 * 工商信息
 */
public class CompanyBusinessInfoBean extends CompanyModuleBaseBean {

    private String dataSourceDesc;
    private String compName;
    private String registerDate;
    private String regCapital;
    private String legalPerson;

    public String getDataSourceDesc() {
        return dataSourceDesc;
    }

    public String getCompName() {
        return compName;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getRegCapital() {
        return regCapital;
    }

    public String getLegalPerson() {
        return legalPerson;
    }
}
