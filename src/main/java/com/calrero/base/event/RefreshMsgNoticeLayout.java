/*
 * A marker with no fields; instances differ only by identity, never by content.
 */
package com.calrero.base.event;

public class RefreshMsgNoticeLayout {
    public RefreshMsgNoticeLayout() {
    }
}
