/*
 * Callback receiving a clicked label's position, text and selection flag.
 */
package com.calrero.job.labels.flow;

public interface OnLabelClickListener {

    void onClick(int position, String text, boolean select);

}
