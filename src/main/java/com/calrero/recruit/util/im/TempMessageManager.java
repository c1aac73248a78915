/*
 * Keeps unsent draft text per conversation in shared preferences, along with the time each
 * non-empty draft was saved, and tells registered listeners when a draft changes. A single
 * instance is created on the first getInstance call. The preference file name is static, so
 * appendDiffInfo switches every later read and write to a file named from the prefix, IM id and
 * keyword.
 */
package com.calrero.recruit.util.im;

import android.text.TextUtils;

import com.calrero.recruit.util.imwapper.util.SharePrefs;

import java.util.ArrayList;
import java.util.List;

public class TempMessageManager {
    private final List<OnTempChangeListener> mListeners = new ArrayList<>();
    private static final String FILE_PREFIX = "message_not_sent";
    private static final String MESSAGE_TIME = "message_time";
    /**
     * Empty until appendDiffInfo runs or the instance is created; creation sets it to the bare
     * prefix.
     */
    public static String fileName;

    private TempMessageManager() {
        // A name already set by appendDiffInfo before the first getInstance is kept.
        if (TextUtils.isEmpty(fileName)) {
            fileName = FILE_PREFIX;
        }
    }

    public static TempMessageManager getInstance() {
        return Instance.sTempMessageManager;
    }

    public static void appendDiffInfo(String imId, String keyword) {
        fileName = FILE_PREFIX + imId + keyword;
    }

    private static class Instance {
        private static final TempMessageManager sTempMessageManager = new TempMessageManager();
    }

    public String getContentByOppositeId(String willGet, String from) {
        // The key joins the two ids, so "a1" and "b2" give "a1b2"; a missing entry reads as "".
        String key = willGet + from;
        return SharePrefs.getString(fileName, key, "");
    }

    //获取某个对话未发送内容的保存时间
    public long getContentTimeByOppositeId(String oppositeId) {
        // Returns 0 when no time was stored for that id.
        return SharePrefs.getLong(fileName, MESSAGE_TIME + oppositeId, 0);
    }

    public void registerTempChangeListener(OnTempChangeListener listener) {
        // A listener already registered is not added again, so it hears each change once.
        if (mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
    }

    public void removeOnFileChangeListener(OnTempChangeListener listener) {
        mListeners.remove(listener);
    }


    public void setContentByOppositeId(String toImId, String fromImid, String content) {

        // Clearing a draft stores "" but leaves the earlier save time in place.
        if (TextUtils.isEmpty(content)) {
            content = "";
        } else {
            SharePrefs.putLong(fileName, MESSAGE_TIME + toImId, System.currentTimeMillis());
        }
        String key = toImId + fromImid;

        SharePrefs.putString(fileName, key, content);
        // Listeners are notified on every call, clears included, with the target id.
        for (OnTempChangeListener listener : mListeners) {
            listener.onTempChange(toImId);
        }

    }

    public interface OnTempChangeListener {
        void onTempChange(String oppositeImId);
    }
}
