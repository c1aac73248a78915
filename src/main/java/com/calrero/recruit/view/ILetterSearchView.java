/*
 * Delivers matching conversations together with the key that produced them.
 */
package com.calrero.recruit.view;

import com.calrero.imdata.inter.IBaseConversationInfo;

import java.util.List;

public interface ILetterSearchView {

    void searchComplete(List<IBaseConversationInfo> convtsion, String key);

}
