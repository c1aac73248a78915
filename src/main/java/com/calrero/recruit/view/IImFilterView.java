/*
 * Receives filtered IM conversations as a list, or a failure, empty or no-network state.
 */
package com.calrero.recruit.view;

import com.calrero.imdata.inter.IBaseConversationInfo;

import java.util.List;

public interface IImFilterView {

    void loadConversationComplete(List<IBaseConversationInfo> list);

    void loadFail();

    void loadEmpty();

    void noNet();



}
