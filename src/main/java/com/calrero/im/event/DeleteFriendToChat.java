/*
 * Holds no state, so only the class type itself carries meaning.
 */
package com.calrero.im.event;

public class DeleteFriendToChat {

    public DeleteFriendToChat() {
    }
}
