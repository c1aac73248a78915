package com.calrero.recruit.view;

import com.calrero.recruit.net.result.IMMenuInfoResult;

/**
 * Receives group chat menu configuration and whether the chat is pinned to the top.
 */
public interface IChatGroupMoreView {


    void loadConfigInfoResponse(IMMenuInfoResult.Data data);

    void onChatIsTopResponse(boolean chatTop);

}
