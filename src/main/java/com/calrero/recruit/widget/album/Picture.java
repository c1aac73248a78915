/*
 * Holds one media item's id, path string and time value. Equality and hash use only the id, so two
 * Pictures with equal ids match in contains, indexOf and remove on selection lists.
 */
package com.calrero.recruit.widget.album;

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
        return  id == picture.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash( id);
    }
}
