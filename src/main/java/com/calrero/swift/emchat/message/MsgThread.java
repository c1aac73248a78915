/*
 * Base class for worker threads that share a Dispatcher, a DB store and a chat config.
 * Conversation lookups and broker sends go through the dispatcher, and the save check goes through
 * Utils.isSave. start and interrupt are guarded by isRunning, so repeated calls while in the same
 * state are ignored.
 */
package com.calrero.swift.emchat.message;

import com.calrero.swift.emchat.db.LPIMDBStore;
import com.calrero.swift.emchat.service.LPIMService;
import com.calrero.swift.emchat.utils.config.ChatConfig;

abstract class MsgThread extends Thread {

    protected LPIMService service;
    /**
     * Set true by start and false by interrupt; subclasses can read it to decide when to stop.
     */
    protected boolean isRunning;
    protected Dispatcher dispatcher;
    protected LPIMDBStore lpimdbStore;
    protected ChatConfig chatConfig;

    public MsgThread(Dispatcher dispatcher, LPIMDBStore lpimdbStore, ChatConfig chatConfig) {
        this.dispatcher = dispatcher;
        this.lpimdbStore = lpimdbStore;
        this.chatConfig = chatConfig;
    }

    protected EMConversation getCacheConversation(String imId, String toImId) {
        return dispatcher.getCacheConversation(imId, toImId);
    }

    protected EMConversation getDBConversation(String imId, String toImId) {
        return dispatcher.getDBConversation(imId, toImId);
    }

    protected EMConversation getLocalConversation(String imId, String toImId) {
        return dispatcher.getLocalConversation(imId, toImId);
    }

    /**
     * The constructor does not set service, so it stays null until setService is called.
     */
    public void setService(LPIMService service) {
        this.service = service;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * A second start while running is ignored instead of throwing. After interrupt clears
     * isRunning, however, a new start reaches Thread.start again, and Thread.start throws
     * IllegalThreadStateException for an already started thread.
     */
    @Override
    public synchronized void start() {
        if (!isRunning) {
            isRunning = true;
            super.start();
        }
    }

    @Override
    public void interrupt() {
        if (isRunning) {
            isRunning = false;
            super.interrupt();
        }
    }

    protected boolean isSave(EMMessage msg) {
        return Utils.isSave(msg);
    }

    protected boolean sendToBroker(EMMessage msg) {
        return dispatcher.sendToBroker(msg);
    }
}
