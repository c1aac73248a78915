/*
 * Keeps a per-user on/off flag for the common-word tip in shared preferences, keyed by a fixed
 * prefix plus the user id, and offers a lazily created singleton that carries the last sent
 * message text and list.
 */
package com.calrero.emchat.wrapper.util.chatkit;

import android.text.TextUtils;

import com.calrero.emchat.wrapper.util.SharePrefs;

import java.util.ArrayList;
import java.util.List;

public class CommonWordManager {

    private CommonWordManager() {
    }

    private static class Instance {
        private static CommonWordManager sCommonWordManager = new CommonWordManager();
    }

    public static CommonWordManager getInstance() {

        return Instance.sCommonWordManager;
    }

    public static void setIMCommonWordTip(boolean val, String uid) {

        if (TextUtils.isEmpty(uid)){
            return;
        }
        SharePrefs.putBoolean("im_add_common_word_tip" + uid, val);
    }

    /**
     * An empty or null uid reads as true without touching preferences, while a user with no saved
     * value reads as false.
     */
    public static boolean getIMCommonWordTip(String uid) {

        if (TextUtils.isEmpty(uid)){
            return true;
        }
        return SharePrefs.getBoolean("im_add_common_word_tip" + uid, false);
    }

    public String sentMsgContent;
    public List<String> sentMsgList = new ArrayList<>();
}
