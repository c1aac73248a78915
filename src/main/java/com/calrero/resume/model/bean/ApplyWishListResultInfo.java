/*
 * Response holder for a resume's job wishes, with the resume id, a language flag, and the current
 * work status code and display name.
 */
package com.calrero.resume.model.bean;

import com.calrero.base.bean.ApplyWishInfoBean;
import com.calrero.base.bean.BaseBean;

import java.util.List;

public class ApplyWishListResultInfo extends BaseBean {

    public String resId;
    public boolean isEnglishRes;//是否是英文简历
    public String workStatusCode;
    public String workStatusName;
    public List<ApplyWishInfoBean> jobWants;
}
