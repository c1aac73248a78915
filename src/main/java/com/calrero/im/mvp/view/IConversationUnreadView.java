/*
 * Adds no members to IConversationTestLayoutView and only gives the unread list its own type.
 */
package com.calrero.im.mvp.view;

public interface IConversationUnreadView extends IConversationTestLayoutView {

}
