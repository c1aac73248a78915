/*
 * Sorts conversations newest first by conversation timestamp alone and ignores pin state; equal
 * timestamps compare as 0.
 */
package com.calrero.imdata.utils;

import com.calrero.imdata.inter.IBaseConversationInfo;

import java.util.Comparator;

/**
 * 会话排序器--根据消息时间戳
 */
public class ConversationNoTopTimeComparator implements Comparator<IBaseConversationInfo> {

    @Override
    public int compare(IBaseConversationInfo lc, IBaseConversationInfo rc) {
        return compareTime(lc.conversationTimeStamp(), rc.conversationTimeStamp());
    }

    /**
     * The larger time sorts first, so (5, 3) gives -1 and (3, 5) gives 1.
     */
    private int compareTime(long ltime, long rtime) {
        if (ltime > rtime) {
            return -1;
        } else if (ltime < rtime) {
            return 1;
        } else {
            return 0;
        }
    }

}
