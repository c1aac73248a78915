/*
 * Adds a title, a subtitle, a top-right click code and a top-right icon listener to the
 * bottom-button settings. Only the title has a chained setter; each value is read back through a
 * getter.
 */
package com.calrero.widget.basedialogfragment.core;

public abstract class StyleBBuilder<T extends StyleBBuilder> extends SeriesOneBuilder<T> {

    private CharSequence title;
    private CharSequence subTitle;

    private String topRightBtnClickCode;

    private BaseDialogBuilder.OnBaseDialogBtnClickListener topRightIconClickListener;

    public T setTitle(CharSequence title) {
        this.title = title;
        return (T) this;
    }

    public String getTopRightBtnClickCode() {
        return topRightBtnClickCode;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSubTitle() {
        return subTitle;
    }

    public BaseDialogBuilder.OnBaseDialogBtnClickListener getTopRightIconClickListener() {
        return topRightIconClickListener;
    }
}
