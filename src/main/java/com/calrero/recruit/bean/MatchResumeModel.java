/*
 * Plain holder for one matched candidate's card: identifiers, display fields, status values, a tag
 * list, and work and education entries as UserCardExpForm lists. sexCode and buttonStatus default
 * to 0, and the list fields stay null until set.
 */
package com.calrero.recruit.bean;

import java.util.List;

public class MatchResumeModel {

    public String userId;
    public String imId;
    public String resId;
    public String icon;
    public String userName;
    public int sexCode;
    public String ageDesc;
    public String workYearDesc;
    public String dqName; //当前城市
    public String eduLevelDesc;
    public String salaryDesc;
    public String curJobPosition;
    public String compName;
    public String wantJobTitle;
    public String wantDqName;
    public String hlightLabel;
    public int buttonStatus;
    public String activeStatus;
    public String jobWantedStatus;
    public List<String> tags;
    public List<UserCardExpForm> workExpList;
    public List<UserCardExpForm> eduExpList;
    public String viewScene;
    public String selfAssess;
}
