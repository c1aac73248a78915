/*
 * Adapts a UserCardItemBean to a ResumeDataWrapper list item. Its getters tolerate a null bean by
 * returning an empty string, or 0 for sex. getItemType returns a fixed constant that differs from
 * the one in InterestedTitleWrapper, so the list can tell the two kinds of row apart.
 */
package com.calrero.recruit.bean;

import android.text.TextUtils;

import com.calrero.recruit.inter.ResumeDataWrapper;

public class InterestedPeopleWrapper implements ResumeDataWrapper {
    private UserCardItemBean mBean;

    public InterestedPeopleWrapper(UserCardItemBean bean) {
        mBean = bean;
    }

    @Override
    public int getItemType() {
        return 131074;
    }

    public String getResId() {
        return mBean == null ? "" : mBean.resId;
    }

    public String getHeadId() {
        return mBean == null ? "" : mBean.headId;
    }

    public String getPhoto() {
        return mBean == null ? "" : mBean.icon;
    }

    public int getSex() {
        return mBean == null ? 0 : mBean.sexCode;
    }

    public String getName() {
        return mBean == null ? "" : mBean.userName;
    }

    /**
     * Joins the current position and the company with a middle dot only when both are non-empty.
     * Position "PM" with company "B" gives "PM·B", "PM" alone gives "PM", and neither gives an
     * empty string.
     */
    public String getPositionCompany() {
        if (mBean != null) {
            StringBuilder positionCompany = new StringBuilder();
            if (!TextUtils.isEmpty(mBean.curJobPosition)) {
                positionCompany.append(mBean.curJobPosition);
            }
            if (!TextUtils.isEmpty(mBean.curJobPosition) && !TextUtils.isEmpty(mBean.compName)) {
                positionCompany.append("·");
            }
            if (!TextUtils.isEmpty(mBean.compName)) {
                positionCompany.append(mBean.compName);
            }
            return positionCompany.toString();
        } else {
            return "";
        }
    }

    public String getArea() {
        return mBean == null ? "" : mBean.dqName;
    }

    public String getWorkYearDesc() {
        return mBean == null ? "" : mBean.workYearDesc;
    }

    public String getEduLevelDesc() {
        return mBean == null ? "" : mBean.eduLevelDesc;
    }

    public String getSalaryDesc() {
        return mBean == null ? "" : mBean.salaryDesc;
    }

    public String getRecommendText() {
        return mBean == null ? "" : mBean.recommendText;
    }

    /**
     * Returns the wrapped bean itself, which may be null.
     */
    public UserCardItemBean getBean() {
        return mBean;
    }
}
