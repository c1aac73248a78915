/*
 * Holds the currently chosen position, experience, location and salary entries as name and code
 * beans.
 */
package com.calrero.userhome.bean;

import com.calrero.base.bean.NameCodeBean;

/**
 * 记录当前页面各选择列表的已选内容
 */

public class HRHotJobSearchInfo {
    public NameCodeBean mPositionSelected;
    public NameCodeBean mExperienceSelected;
    public NameCodeBean mLocationSelected;
    public NameCodeBean mSalarySelected;

    /**
     * Every selection starts as an empty bean, so readers get a non-null object before anything is
     * chosen.
     */
    public HRHotJobSearchInfo() {
        mPositionSelected = new NameCodeBean();
        mExperienceSelected = new NameCodeBean();
        mLocationSelected = new NameCodeBean();
        mSalarySelected = new NameCodeBean();
    }
}
