/*
 * Status-view contract for a paged list of live cards; each delivery carries that page's items
 * together with whether another page follows.
 */
package com.calrero.discover.mvp.view;

import com.calrero.base.mvp.view.IBaseStatusView;
import com.calrero.discover.bean.LiveCardDtoBean;
import com.calrero.discover.net.result.LabelLivePageResult;

import java.util.List;

public interface ILabelLivePageListView extends IBaseStatusView<LabelLivePageResult> {
    void onShowLivePageList(List<LiveCardDtoBean> liveList, boolean hasNextPage);

}
