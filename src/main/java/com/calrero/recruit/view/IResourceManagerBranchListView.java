/*
 * Paged branch list contract: each page of OrgBpcApiVo items, an error, no network, the end of
 * paging, or an empty list.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.ResourceManagerBranchResult;

import java.util.List;

public interface IResourceManagerBranchListView {

    /**
     * Pages are delivered one at a time, and loadMoreEnd marks that paging has stopped.
     */
    void loadComplete(List<ResourceManagerBranchResult.OrgBpcApiVo> orgBpcApiVoList);

    void loadError();

    void noNet();

    void loadMoreEnd();

    void showEmpty();
}
