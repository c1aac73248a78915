/*
 * A single callback that reports whether refreshing the incumbency state succeeded.
 */
package com.calrero.recruit.view.search;

public interface IUnderAuthView {

    void refreshIncumbencyState(boolean isSuccess);
}
