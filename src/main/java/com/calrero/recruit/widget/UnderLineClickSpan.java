/*
 * An abstract ClickableSpan that keeps the default link styling but lets the constructor decide
 * whether the text is underlined; subclasses supply onClick.
 */
package com.calrero.recruit.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class UnderLineClickSpan extends ClickableSpan {

    private boolean showUnderline;

    public UnderLineClickSpan(boolean showUnderline) {
        this.showUnderline = showUnderline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(showUnderline);// 按需显示超链接下划线
    }
}
