/*
 * Empty class with no members, so only its type carries meaning.
 */
package com.calrero.im.event;

public class ConversationSortUpdate {
}
