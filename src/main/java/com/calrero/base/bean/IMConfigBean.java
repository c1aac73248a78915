/*
 * Groups the IM configuration parts: the apply-invite title, expiry texts, constants and commands.
 */
package com.calrero.base.bean;

public class IMConfigBean {
    public IMInviteApplyConfigBean applyInviteTitle;
    public IMExpiredConfigBean configWithOpenAPPDto;
    public IMConstant imConstant;
    public IMCommandConfigBean execution;
}
