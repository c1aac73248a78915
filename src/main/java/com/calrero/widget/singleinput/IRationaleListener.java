/*
 * Consulted before completing with a model; completion waits until the listener calls resume.
 */
package com.calrero.widget.singleinput;

public interface IRationaleListener {

    void onRationale(SuggestBaseModel t, IRationale rationale);
}
