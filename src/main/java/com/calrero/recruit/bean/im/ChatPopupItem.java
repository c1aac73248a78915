/*
 * Pairs an integer icon value with label text for one chat popup entry.
 */
package com.calrero.recruit.bean.im;

public class ChatPopupItem {
    public int icon;
    public String text;

    public ChatPopupItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
