/*
 * Plain data holder for an image URL, a title and name/percent content entries.
 */
package com.calrero.base.utils.share;

import java.util.List;

public class WebShareWxFriend {
    public String imgUrl;
    public String title;
    public List<ContentInfo> content;

    public static class ContentInfo {
        public String name;
        public String percent;
    }
}
