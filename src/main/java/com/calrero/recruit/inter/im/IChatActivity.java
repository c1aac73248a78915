/*
 * Chat screen operations the group long-press listeners call: add a common phrase, report, revoke,
 * delete, and get the backing Activity.
 */
package com.calrero.recruit.inter.im;

import android.app.Activity;

import com.calrero.recruit.bean.imdata.IMBaseData;
import com.calrero.swift.emchat.message.EMMessage;

public interface IChatActivity {
    void addCommonWords(String content);
    void reportMessage(EMMessage emMessage);
    void revokeMessage(EMMessage emMessage);
    void deleteMessage(IMBaseData mData);
    Activity getActivity();
}
