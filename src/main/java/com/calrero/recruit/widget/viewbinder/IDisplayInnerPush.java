/*
 * Single-method contract that answers yes or no for a given string.
 */
package com.calrero.recruit.widget.viewbinder;

public interface IDisplayInnerPush {
    boolean shouldDisplayInnerPush(String str);
}
