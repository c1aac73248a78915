/*
 * Callback that receives the text of a clicked span.
 */
package com.calrero.login.interfaces;

public interface OnSpanClickListener {
    /**
     * 点击回调传递包含文字
     *
     * @param text
     */
    void onSpanClick(String text);

}
