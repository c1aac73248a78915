/*
 * Callbacks for a paged user list: a loaded page, the end of further pages, an empty list, a load
 * error and no network.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.ResourceManagerUserListResult;

import java.util.List;

public interface ResourceManagerUserListBaseView {
	void showEmpty();
	void loadError();
	void noNet();
	void loadComplete(List<ResourceManagerUserListResult.UserDao> datas);
	void loadMoreEnd();
}
