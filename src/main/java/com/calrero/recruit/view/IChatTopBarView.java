package com.calrero.recruit.view;

import com.calrero.recruit.net.result.GetChatTopBarResult;

import java.util.List;

/**
 * Receives the chat top bar's height in pixels, its message text and its button configs.
 */
public interface IChatTopBarView {

    void loadComplete(int heightPx,String message, List<GetChatTopBarResult.ImTopButtonVo> configs);
}
