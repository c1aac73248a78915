/*
 * Receives a page of sub-account groups, the team names, and whether more pages follow.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.SubAccountGroupResult;

import java.util.List;

public interface ISubGroupView {
    void getGroupList(List<SubAccountGroupResult.CompGroupDetail> groupList, List<String> teamNameList, boolean hasNext);
}
