/*
 * Business overview screen contract: it receives the resource overview list, the data board, a
 * resource count as a long, and a signal that an account may be added.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.GetHomeResourceDataBoardResult;
import com.calrero.recruit.net.result.ResourceOverviewResult;

import java.util.List;

/**
 * desc   : 合同业务管理相关的View
 */
public interface IHomeBusinessManageView {

    void getResourceList(List<ResourceOverviewResult.ResourceOverviewData> list);

    void getDataBoard(GetHomeResourceDataBoardResult.Data data);

    void getResourceCnt(long cnt);

    void canAddAccount();
}
