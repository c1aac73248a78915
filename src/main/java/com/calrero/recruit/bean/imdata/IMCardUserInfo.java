/*
 * Sets the two names a card's user exposes: a stored name and a display name.
 */
package com.calrero.recruit.bean.imdata;

/**
 * IM系统用户必须接口
 */
public interface IMCardUserInfo {

    CharSequence getUserName();

    CharSequence getUserNameShow();
}
