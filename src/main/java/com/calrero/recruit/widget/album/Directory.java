/*
 * Plain data holder; pictures starts as an empty list, so callers can add to it directly.
 */
package com.calrero.recruit.widget.album;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册目录：一个 bucket 和其中的图片
 */
public class Directory {
    public String bucketId;
    public String name;
    public List<Picture> pictures = new ArrayList<>();
}
