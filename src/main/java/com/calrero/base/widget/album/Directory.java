package com.calrero.base.widget.album;

import java.util.ArrayList;
import java.util.List;

/**
 * One media bucket (album) with its pictures.
 */
public class Directory {
    public String bucketId;
    public String name;
    public List<Picture> pictures = new ArrayList<>();
}
