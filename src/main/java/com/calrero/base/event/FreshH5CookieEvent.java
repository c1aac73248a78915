/*
 * Carries an optional url; the no-argument constructor leaves it null, so getUrl may return null.
 */
package com.calrero.base.event;

public class FreshH5CookieEvent {

    private String url;

    public String getUrl() {
        return url;
    }

    public FreshH5CookieEvent() {
    }

    public FreshH5CookieEvent(String url) {
        this.url = url;
    }
}
