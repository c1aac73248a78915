/*
 * Receives the tapped suggestion item and its adapter position.
 */
package com.calrero.base.widget.dialog.type.suggest;

public interface OnSuggestItemClickListener<T> {
    void onSuggestItemClick(T data, int position);
}
