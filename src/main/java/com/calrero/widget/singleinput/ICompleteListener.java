/*
 * Receives the suggestion the user finally confirmed in the input dialog.
 */
package com.calrero.widget.singleinput;

public interface ICompleteListener {

    void onComplete(SuggestBaseModel t);
}
