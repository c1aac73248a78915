package com.calrero.im.interview.mvp.v;

import com.calrero.base.bean.OnlineInterviewInfoBean;

/**
 *  对应ConnectSpeedActivity
 */
public interface IOnlineInterviewView {
    //音频来电
    void onAudioInterviewComing(OnlineInterviewInfoBean audioInterviewBean);

    //视频来电
    void onVideoInterviewComing(OnlineInterviewInfoBean audioInterviewBean);

    //视频结束等待 即将开始面试
    void onVideoInterviewBegin(OnlineInterviewInfoBean audioInterviewBean);

    //原始数据错误
    void onOriginalDataError();
}
