/*
 * Holds the name, title and time strings of one education entry as a list item for a multi-type
 * recycler adapter, which reads getItemType to pick its view.
 */
package com.calrero.recruit.util.imwapper.bean.bizdata;

import com.calrero.widget.recyclerview.adapter.entity.MultiItemEntity;

public class EduInfoBean implements MultiItemEntity {
    /**
     * Fixed view type that getItemType returns for every instance.
     */
    public static final int EDU_INFO_TYPE = 300;
    private String eduName;
    private String eduTitle;
    private String eduTime;

    public String getEduName() {
        return eduName;
    }

    public void setEduName(String eduName) {
        this.eduName = eduName;
    }

    public String getEduTitle() {
        return eduTitle;
    }

    public void setEduTitle(String eduTitle) {
        this.eduTitle = eduTitle;
    }

    public String getEduTime() {
        return eduTime;
    }

    public void setEduTime(String eduTime) {
        this.eduTime = eduTime;
    }

    @Override
    public int getItemType() {
        return EDU_INFO_TYPE;
    }
}
