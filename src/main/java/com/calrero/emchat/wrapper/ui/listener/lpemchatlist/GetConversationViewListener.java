/*
 * Single factory callback: the caller passes a row position, its type and a view for reuse.
 */
package com.calrero.emchat.wrapper.ui.listener.lpemchatlist;

import android.view.View;

/**
 * 生成非默认类型(itemType != 0)的会话列表行.
 */
public interface GetConversationViewListener {
    View getConversationView(View convertView, int position, int itemType);
}
