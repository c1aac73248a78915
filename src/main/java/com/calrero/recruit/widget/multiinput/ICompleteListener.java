/*
 * Callback with one method that receives a permission string on completion.
 */
package com.calrero.recruit.widget.multiinput;

public interface ICompleteListener {
    public void complete(String permission);
}
