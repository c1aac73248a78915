/*
 * Plain pair of a title string and a numeric id.
 */
package com.calrero.apply.model;

public class FeedsEvents {

    public String title;
    public long id;

    public FeedsEvents(String title, long id) {
        this.title = title;
        this.id = id;
    }
}
