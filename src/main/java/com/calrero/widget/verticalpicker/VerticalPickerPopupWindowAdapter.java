package com.calrero.widget.verticalpicker;

/** The rows of a VerticalPickerView. */
public interface VerticalPickerPopupWindowAdapter {

    int getItemsCount();

    String getItem(int index);

    /** The longest row in characters, used to size a wrap_content picker. */
    int getMaximumLength();
}
