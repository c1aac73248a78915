/*
 * Completion callback that receives only the selected suggestion model.
 */
package com.calrero.base.widget.singleinput;

import com.calrero.widget.singleinput.SuggestBaseModel;

/**
 * 用于完成编辑
 */
public interface ICompleteListener {

    void onComplete(SuggestBaseModel m);

}
