/*
 * One company row in the online direct-recruitment list: its id, name, icon, industry and a list
 * of StudentCompanyTagBean tags.
 */
package com.calrero.apply.student.bean;

import com.calrero.base.bean.BaseBean;

import java.util.List;

/**
 * @Description 线上直招
 */

public class StudentOnlineApplicationListBean extends BaseBean {
    /**
     * Read through getXycompId, spelled with a lower-case c, unlike getXyCompId in
     * StudentApplyCompanyBean. The list fragment passes it to the detail screen on click.
     */
    private long xycompId;
    private String compName;
    private String compIcon;
    private String industryName;
    private List<StudentCompanyTagBean> infoList;

    public long getXycompId() {
        return xycompId;
    }

    public String getCompName() {
        return compName;
    }

    public String getCompIcon() {
        return compIcon;
    }

    public String getIndustryName() {
        return industryName;
    }

    public List<StudentCompanyTagBean> getInfoList() {
        return infoList;
    }
}
