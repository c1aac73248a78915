/*
 * A single public tag field with no constructor, so it is null until a sender assigns it.
 */
package com.calrero.recruit.event;

public class HomeItemClickEvent {

    public String tag;              //首页点击的item的tag
}
