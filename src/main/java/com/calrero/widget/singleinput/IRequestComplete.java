/*
 * Delivers the list of suggestions that a lookup has found.
 */
package com.calrero.widget.singleinput;

import java.util.List;

public interface IRequestComplete{

    /**
     * 完成检索
     */
    void onComplete(List<? extends SuggestBaseModel> t);
}
