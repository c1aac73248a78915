/*
 * Callback receiving a label's position, text and new selection flag.
 */
package com.calrero.job.labels.flow;

public interface OnLabelSelectListener {

    void onSelect(int position, String text, boolean select);

}
