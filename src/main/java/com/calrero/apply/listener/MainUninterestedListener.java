/*
 * Single callback carrying a NameCodeBean, an int flag, post id and invite code.
 */
package com.calrero.apply.listener;

import com.calrero.base.bean.NameCodeBean;

public interface MainUninterestedListener {
    void uninterested(NameCodeBean nameCodeBean, int flag, long postId, String groupInviteCode);
}
