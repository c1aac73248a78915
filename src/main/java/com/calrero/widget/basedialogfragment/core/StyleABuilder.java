/*
 * Adds a title and a top-right icon listener, each set through a chained setter that returns T, to
 * the bottom-button settings. It also exposes a top-right click code through a getter.
 */
package com.calrero.widget.basedialogfragment.core;

public abstract class StyleABuilder<T extends StyleABuilder> extends SeriesOneBuilder<T> {

    private CharSequence title;

    private String topRightBtnCCode;

    private BaseDialogBuilder.OnBaseDialogBtnClickListener topRightIconClickListener;

    public T setTitle(CharSequence title) {
        this.title = title;
        return (T) this;
    }

    public T setTopRightIconClickListener(BaseDialogBuilder.OnBaseDialogBtnClickListener topRightIconClickListener) {
        this.topRightIconClickListener = topRightIconClickListener;
        return (T) this;
    }

    public String getTopRightBtnCCode() {
        return topRightBtnCCode;
    }

    public CharSequence getTitle() {
        return title;
    }

    public BaseDialogBuilder.OnBaseDialogBtnClickListener getTopRightIconClickListener() {
        return topRightIconClickListener;
    }
}
