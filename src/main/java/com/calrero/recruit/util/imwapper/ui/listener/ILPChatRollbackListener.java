/*
 * Single-method callback that is handed a message string through onRollback.
 */
package com.calrero.recruit.util.imwapper.ui.listener;

public interface ILPChatRollbackListener {
    void onRollback(String message);
}
