/*
 * Adds a title and two top click listeners to the bottom-button settings. Each value is stored by
 * a chained setter that returns the builder as its concrete subtype T and is read back by a plain
 * getter. Values that are never set stay null.
 */
package com.calrero.widget.basedialogfragment.core;

public abstract class SelectBuilder<T extends SelectBuilder> extends SeriesOneBuilder<T> {

    private CharSequence title;

    private BaseDialogBuilder.OnBaseDialogBtnClickListener topLeftClickListener;
    private BaseDialogBuilder.OnBaseDialogBtnClickListener topRightClickListener;

    public T setTitle(CharSequence title) {
        this.title = title;
        // The unchecked cast lets calls chain on the subclass type without extra casts.
        return (T) this;
    }

    public T setTopLeftClickListener(BaseDialogBuilder.OnBaseDialogBtnClickListener topLeftClickListener) {
        this.topLeftClickListener = topLeftClickListener;
        return (T) this;
    }

    public T setTopRightClickListener(BaseDialogBuilder.OnBaseDialogBtnClickListener topRightClickListener) {
        this.topRightClickListener = topRightClickListener;
        return (T) this;
    }

    public CharSequence getTitle() {
        return title;
    }

    public BaseDialogBuilder.OnBaseDialogBtnClickListener getTopLeftClickListener() {
        return topLeftClickListener;
    }

    public BaseDialogBuilder.OnBaseDialogBtnClickListener getTopRightClickListener() {
        return topRightClickListener;
    }
}
