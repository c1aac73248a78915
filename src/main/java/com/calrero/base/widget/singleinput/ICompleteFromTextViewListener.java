/*
 * Completion callback that receives two text views along with the selected suggestion model.
 */
package com.calrero.base.widget.singleinput;

import android.widget.TextView;

import com.calrero.widget.singleinput.SuggestBaseModel;

/**
 * 用于完成编辑
 */
public interface ICompleteFromTextViewListener {

    void onComplete(TextView view,TextView etInput, SuggestBaseModel m);
}
