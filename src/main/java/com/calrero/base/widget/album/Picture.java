/*
 * Holds a picture's id, file path and time in public mutable fields. Two pictures are equal, and
 * hash alike, exactly when their ids match, whatever their path or time.
 */
package com.calrero.base.widget.album;

import java.util.Objects;

public class Picture {

    public int id;
    public String path;
    public long time;

    public Picture(int id, String path, long time) {
        this.id = id;
        this.path = path;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Picture picture = (Picture) o;
        return id == picture.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
