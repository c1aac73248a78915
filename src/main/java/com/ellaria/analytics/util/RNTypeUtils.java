package com.ellaria.analytics.util;

/**
 * Holds three string constants of class-type names.
 */
public class RNTypeUtils {
    public static final String ACTIVITY = "Activity";
    public static final String ISACTIVITY = "ReactActivity";
    public static final String ISFRAGMENT = "ReactFragment";
}
