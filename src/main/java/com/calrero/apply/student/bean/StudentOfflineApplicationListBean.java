/*
 * One offline session row whose public fields are read directly, with no getters.
 */
package com.calrero.apply.student.bean;

import com.calrero.base.bean.BaseBean;

/**
 * Description
 * 学校详情-线下宣讲会列表
 */

public class StudentOfflineApplicationListBean extends BaseBean {
    public String tripName;
    public String tripTime;
    public String collegeName;
    public String address;
    public String compIcon;
    public String compName;
    public String status;
    public String industryName;
    public String dqName;
    /**
     * Boxed Long, so unlike the long ids in the other beans it can hold null.
     */
    public Long xyCompId;
}
