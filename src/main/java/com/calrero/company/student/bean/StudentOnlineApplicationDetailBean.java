/*
 * Holds the full detail of a student online application, read by the detail page and its widgets.
 * It carries the id, title, icon, labels, info text and source, plus lists of tags, trips and flow
 * steps. Every field is read-only except selectedTab.
 */
package com.calrero.company.student.bean;

import com.calrero.base.bean.BaseBean;

import java.util.List;

public class StudentOnlineApplicationDetailBean extends BaseBean {
    private long xycompId;
    private String title;
    private String compIcon;
    private List<String> compLabels;
    private String xycompInfo;
    private String asFrom;
    private List<StudentOfflineApplicationTagBean> tagList;
    private List<StudentOfflineApplicationRouteBean> tripList;
    private List<StudentOfflineApplicationStepBean> flowList;
    /**
     * Not set from the fields above. The activity sets it from its intent before building the
     * fragment, and it defaults to 0.
     */
    private int selectedTab;

    public long getXycompId() {
        return xycompId;
    }

    public String getTitle() {
        return title;
    }

    public String getCompIcon() {
        return compIcon;
    }

    public List<String> getCompLabels() {
        return compLabels;
    }

    public String getXycompInfo() {
        return xycompInfo;
    }

    public String getAsFrom() {
        return asFrom;
    }

    public List<StudentOfflineApplicationTagBean> getTagList() {
        return tagList;
    }

    public List<StudentOfflineApplicationRouteBean> getTripList() {
        return tripList;
    }

    public List<StudentOfflineApplicationStepBean> getFlowList() {
        return flowList;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }
}
