/*
 * One work-experience entry of a resume card (company name, title, work time) that reports a fixed
 * item type, so multi-item lists can choose its layout.
 */
package com.calrero.recruit.util.imwapper.bean.bizdata;

import com.calrero.widget.recyclerview.adapter.entity.MultiItemEntity;

/**
 * 简历卡片里的一段工作经历
 */
public class WorkExpInfoBean implements MultiItemEntity {
    /**
     * Item type used by multi-item lists, next to EduInfoBean's 300.
     */
    public static final int WORK_EXP_INFO_TYPE = 200;
    private String compName;
    private String title;
    private String workTime;

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    @Override
    public int getItemType() {
        // Every instance returns the same constant, so all work entries share one view type.
        return WORK_EXP_INFO_TYPE;
    }
}
