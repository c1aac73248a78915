/*
 * Callback that receives one selected suggestion model through onComplete.
 */
package com.calrero.recruit.widget.input;

public interface ICompleteListener {

    void onComplete(SuggestBaseModel selectedModel);
}
