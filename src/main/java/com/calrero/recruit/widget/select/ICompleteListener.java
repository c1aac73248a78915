/*
 * Callback handed a SelectItemModel through its single onComplete method.
 */
package com.calrero.recruit.widget.select;

public interface ICompleteListener {

    void onComplete(SelectItemModel model);
}
