/*
 * Wraps a status result as a UserInfoStatusBean; the sample shows that scores, percentages and
 * statuses arrive as strings such as "18%", not as numbers.
 */
package com.calrero.resume.model.result;

import com.calrero.base.bean.userinfo.UserInfoStatusBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ResumePrefectResult extends BaseResult {

    /**
     * data : {"recommendScore":"15分","opensetStatus":"1","userPrefect":"18%","resumePrefect":"0%","userStatus":"2","informationStatus":"0","updateResumeTime":"30天"}
     */


    public UserInfoStatusBean data;
}
