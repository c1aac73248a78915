/*
 * Posts a new close-homepage-loading event on the default event bus for its subscribers.
 */
package com.calrero.userhome.utils;

import com.calrero.swift.event.EventBus;
import com.calrero.userhome.event.CloseHomepageLoadingEvent;

public class UserHomeUtils {
    public static void sendHomepageCloseEvent() {
        EventBus.getDefault().post(new CloseHomepageLoadingEvent());
    }

}
