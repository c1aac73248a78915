package com.calrero.recruit.view;

import com.calrero.recruit.net.result.ActiveUserListResult;

/**
 * Callbacks for loading an active user list, including end of paging and no network.
 */
public interface IActiveUserListView {

    void loadMoreEnd();

    void loadSuccess(ActiveUserListResult.Data data);

    void loadFail();

    void noNet();
}
