/*
 * Holds fixed sizing, scaling, fading and tag-prefix constants for quick-match items; nothing here
 * is computed at runtime.
 */
package com.calrero.recruit.util;

public class QuickMatchConfig {

    public static final int ITEM_DISPLAY = 10;
    public static final int ITEM_MARGIN = 16;

    public static final float ITEM_MIN_SCALE = 0.9f;
    public static final float ITEM_MIN_ALPHA = 0.7f;
    public static final float ITEM_ASPECT_RATIO = 0.66873705f;

    public static final String ITEM_VIEW_TAG = "VP_TAG_";

}
