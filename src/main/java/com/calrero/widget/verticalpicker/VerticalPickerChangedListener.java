package com.calrero.widget.verticalpicker;

/** Told when a VerticalPickerView's current item changes. */
public interface VerticalPickerChangedListener {

    void onChanged(VerticalPickerView picker, int oldValue, int newValue);
}
