/*
 * Orders conversations with pinned ones first, and among those the newest pin first; unpinned ones
 * follow, newest conversation timestamp first. A topConversationTimeStamp of zero means not
 * pinned.
 */
package com.calrero.imdata.utils;

import com.calrero.imdata.inter.IBaseConversationInfo;

import java.util.Comparator;

/**
 * 会话排序器
 */
public class ConversationComparator implements Comparator<IBaseConversationInfo> {

    @Override
    public int compare(IBaseConversationInfo conversation, IBaseConversationInfo otherConversation) {
        // Only zero counts as unpinned, so any other value, even a negative one, counts as pinned.
        int conversationHasTop = conversation.topConversationTimeStamp() == 0 ? 0 : 1;
        int otherConversationHasTop = otherConversation.topConversationTimeStamp() == 0 ? 0 : 1;
        if (conversationHasTop == otherConversationHasTop) {
            if (conversationHasTop > 0) {
                //都有置顶
                return compareTime(conversation.topConversationTimeStamp(), otherConversation.topConversationTimeStamp());
            } else {
                //都不置顶
                return compareTime(conversation.conversationTimeStamp(), otherConversation.conversationTimeStamp());
            }
        } else {
            // Exactly one of the two is pinned, and the pinned one sorts first, so (pinned,
            // unpinned) returns -1.
            if (conversationHasTop > otherConversationHasTop) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Sorts in descending order, because a larger time returns -1 and so comes first; for example,
     * compareTime(200, 100) is -1.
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
