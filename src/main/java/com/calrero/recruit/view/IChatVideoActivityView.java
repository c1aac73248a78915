package com.calrero.recruit.view;

import com.calrero.recruit.net.result.CreateChatVideoResult;
import com.calrero.recruit.net.result.GetAudioTokenResult;
import com.calrero.recruit.net.result.GetTokenResult;

/**
 * Callbacks for a video chat screen: video and audio tokens arriving, a user card loaded, and
 * closing the screen.
 */
public interface IChatVideoActivityView {

    void getTokenSuccess(GetTokenResult.Data res);

    void getAudioTokenSuccess(GetAudioTokenResult.Data data);

    void loadUserInfoComplete(CreateChatVideoResult.UserCardForm data);

    void close();

}
