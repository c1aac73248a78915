/*
 * Steps of loading conversations from the server: loading, server load complete, end of more,
 * error, complete, and hope-reply results keyed by string.
 */
package com.calrero.imdata.inter;

import java.util.Map;

public interface IConversationLoadStrategy {

    void conversationLoadStrategyLoadingFromServer();

    void conversationLoadStrategyLoadFromServerComplete();

    void conversationLoadMoreEnd();

    void conversationLoadError();

    void conversationLoadComplete();

    void loadHopeReplyComplete(Map<String, Boolean> map);
}
