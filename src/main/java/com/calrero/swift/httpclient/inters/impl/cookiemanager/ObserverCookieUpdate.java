/*
 * Process-wide Observable for cookie changes: observers register on the single instance, and
 * refresh notifies them all.
 */
package com.calrero.swift.httpclient.inters.impl.cookiemanager;

import java.util.Observable;

/**
 * Tells registered observers that the stored cookies changed.
 */
public class ObserverCookieUpdate extends Observable {
    private static final ObserverCookieUpdate INSTANCE = new ObserverCookieUpdate();

    public static ObserverCookieUpdate getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        // Must come first; notifyObservers does nothing unless the changed flag is set.
        setChanged();
        notifyObservers();
    }
}
