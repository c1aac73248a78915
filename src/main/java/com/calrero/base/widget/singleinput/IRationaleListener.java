/*
 * Callback that receives a suggestion model together with an IRationale object.
 */
package com.calrero.base.widget.singleinput;

import com.calrero.widget.singleinput.SuggestBaseModel;

public interface IRationaleListener {

    void onRationale(SuggestBaseModel m, IRationale rationale);

}
