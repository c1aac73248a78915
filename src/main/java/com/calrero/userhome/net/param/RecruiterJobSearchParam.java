/*
 * Request parameters for a paged job search by recruiter, with the parameters marked @Parma.
 * isParamValid checks only three of them.
 */
package com.calrero.userhome.net.param;

import android.text.TextUtils;

import com.calrero.base.bean.OperJobFormBean;
import com.calrero.base.bean.PassThroughFrom;
import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class RecruiterJobSearchParam extends BaseParam {
    @Parma
    public String jobTitleCode;
    @Parma
    public String enumWorkYear;
    @Parma
    public String enumSalary;
    @Parma
    public String dqCode;
    @Parma
    public String recruiterId;
    @Parma
    public String userType;

    public String scene;

    @Parma
    public List<OperJobFormBean> matchJobIdKindList;

    @Parma
    public PassThroughFrom passThroughVo;

    /**
     * Boxed, so an unset page number stays null, and isParamValid rejects it.
     */
    @Parma
    public Integer pageNo;

    /**
     * Only userType, recruiterId and pageNo are required. A null or empty string, or a null page
     * number, makes the params invalid, and every other field may be null.
     */
    @Override
    public boolean isParamValid() {
        if (TextUtils.isEmpty(userType)
                || TextUtils.isEmpty(recruiterId)
                || pageNo == null
        ) {
            return false;
        }
        return true;
    }
}
