/*
 * Keeps the current choice for each of four hot job search filters: position, experience, location
 * and salary. Each starts as a fresh NameCodeBean, so none is null until it is reassigned.
 */
package com.calrero.company.bean;

import com.calrero.base.bean.NameCodeBean;

public class CompanyHotJobSearchInfo {
    public NameCodeBean mPositionSelected = new NameCodeBean();//当前选中的职位
    public NameCodeBean mExperienceSelected = new NameCodeBean();//当前选中的经验
    public NameCodeBean mLocationSelected = new NameCodeBean();//当前选中的地区
    public NameCodeBean mSalarySelected = new NameCodeBean();//当前选中的薪资
}
