package com.calrero.widget.singleselect;

/**
 * Receives the picked item's text.
 */
public interface ICompleteListener {
    void onComplete(CharSequence data);
}
