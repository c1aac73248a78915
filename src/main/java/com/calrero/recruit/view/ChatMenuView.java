package com.calrero.recruit.view;

import com.calrero.recruit.net.result.IMMenuInfoResult;

/**
 * Receives the chat menu information once it has finished loading.
 */
public interface ChatMenuView {

    void loadComplete(IMMenuInfoResult.Data data);

}
