/*
 * Callback given the selected suggestion and an IRationale whose resume continues the task.
 */
package com.calrero.recruit.widget.input;

public interface IRationaleListener {

    void onRationale(SuggestBaseModel selectedModel, IRationale rationale);
}
