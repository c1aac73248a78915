/*
 * Callbacks for a paged system-message list; each loaded batch arrives with its page number.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.IMSystemListResult;

public interface BaseIMSystemListView {

    String getUrl();

    void loadMoreEnd();

    void loadSuccess(IMSystemListResult.Data data, int page);

    void loadFail();

    void noNet();


}
