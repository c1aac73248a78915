/*
 * Builds per-user storage keys by joining a string resource with an id. The first two keys put the
 * user id from REUserInfoManager in front of the resource. The other two use the IM id instead,
 * and forClearConversationVersion puts it last, after the resource and an underscore. Two users
 * therefore never share a key.
 */
package com.calrero.recruit.util;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.manager.REUserInfoManager;

public class Keys {

    public static String forSyncingAllConversations() {
        String key = RecruitApplication.getContext().getString(R.string.recruit_key_load_all_conversation);
        String uid = REUserInfoManager.getInstance().getUserId();
        return uid + key;
    }

    public static String forNeedLoadAllConversation() {
        String key = RecruitApplication.getContext().getString(R.string.recruit_key_need_load_conversation);
        String uid = REUserInfoManager.getInstance().getUserId();
        return uid + key;
    }

    public static String forNeedLoadPrimaryConversation() {
        String key = RecruitApplication.getContext().getString(R.string.recruit_key_need_load_primary_conversation);
        String uid = IMInfoManager.getInstance().getImId();
        return uid + key;
    }

    public static String forClearConversationVersion() {
        String key = RecruitApplication.getContext().getString(R.string.recruit_key_clear_conversation_version) + "_";
        String uid = IMInfoManager.getInstance().getImId();
        return key + uid;
    }
}
