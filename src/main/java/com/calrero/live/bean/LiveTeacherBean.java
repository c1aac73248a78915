/*
 * One lecturer: id, name, title and photo, parsed and read through getters only.
 */
package com.calrero.live.bean;

/**
 * A lecturer of a live room.
 */
public class LiveTeacherBean {
    private String id;
    private String name;
    private String title;
    private String photo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }
}
