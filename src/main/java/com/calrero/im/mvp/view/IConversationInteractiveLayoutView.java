/*
 * A single callback that passes InteractiveTitleBean items for updating title red points.
 */
package com.calrero.im.mvp.view;

import com.calrero.im.bean.InteractiveTitleBean;

import java.util.List;

public interface IConversationInteractiveLayoutView {
    void onUpdateTitleRedPoint(List<InteractiveTitleBean> beans);

}
