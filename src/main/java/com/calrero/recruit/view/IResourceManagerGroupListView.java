/*
 * Paged group list contract: each page of group details, an error, no network, the end of paging,
 * or an empty list.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.ResourceManagerGroupResult;

import java.util.List;

public interface IResourceManagerGroupListView {

    /**
     * Pages are delivered one at a time, and loadMoreEnd marks that paging has stopped, apart from
     * showEmpty.
     */
    void loadComplete(List<ResourceManagerGroupResult.CompGroupDetailBpcApiVo> compGroupDetailBpcApiList);

    void loadError();

    void noNet();

    void loadMoreEnd();

    void showEmpty();
}
