/*
 * Callback that receives the highlighted span text the user tapped.
 */
package com.calrero.guide.listener;

public interface OnSpanClickListener {
    void onSpanClick(String spanText);
}
