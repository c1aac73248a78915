/*
 * Told of a new total unread count across all conversations.
 */
package com.calrero.imdata.inter;

public interface IConversationOverallListener {

    void onAllUnReadCountChange(int allUnReadCount);

}
