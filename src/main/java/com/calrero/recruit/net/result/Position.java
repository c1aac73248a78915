/*
 * A flat position record that is both a result type and Serializable. It declares no
 * serialVersionUID, so Java derives one from the class shape, and adding or removing fields
 * changes that derived value.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.bean.result.ResultFieldCheck;

import java.io.Serializable;

public class Position extends BaseResult implements Serializable {
    public long id;
    /**
     * date is the only field in this class marked with ResultFieldCheck.
     */
    @ResultFieldCheck
    public String date;
    public String title;
    public String name;
    public String company;
    public String dq;
    public String salary;
    public String user_name;

    public String job_kind;
    public long job_id;
    public String industry;
    public String bsData;
    public String photo;
    public String url;

}
