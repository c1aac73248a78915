package com.calrero.im.interview.mvp.v;

import com.calrero.base.bean.IMUserInfoBean;

/**
 *  面试 公共 如对方用户信息
 */
public interface IInterviewBaseFragmentView {

    //用户信息
    void onOppositeUserInfo(IMUserInfoBean userInfo);
}
