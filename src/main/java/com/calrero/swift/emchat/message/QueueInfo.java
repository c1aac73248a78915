/*
 * Bundles one pending send: either an EMMessage with its conversation and flags, or a Message on
 * its own, plus a canSend flag.
 */
package com.calrero.swift.emchat.message;

import java.util.Objects;

class QueueInfo {
    /**
     * Starts true under every constructor.
     */
    boolean canSend = true;
    EMConversation conversation;
    EMMessage message;
    Message msg;
    boolean isAddConversation;
    boolean isRetryMsg;

    public QueueInfo() {
    }

    public QueueInfo(EMConversation conversation, EMMessage message, boolean isAddConversation) {
        this.conversation = conversation;
        this.message = message;
        this.isAddConversation = isAddConversation;
    }

    public QueueInfo(EMMessage message) {
        this.message = message;
    }

    public QueueInfo(Message msg) {
        this.msg = msg;
    }

    /**
     * Uses only the conversation's getToImId and the message's getMsgId, with null standing in for
     * a missing object, so msg and the flags never change the hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                conversation == null ? null : conversation.getToImId(), message == null ? null : message.getMsgId());
    }

}
