/*
 * Extends the activity life listener with a callback for fragment visibility changes.
 */
package com.calrero.base.interfaces;

import com.calrero.td.base.interfaces.IActivityLifeListener;

public interface IFragmentLifeListener extends IActivityLifeListener {

    void onHiddenChanged(boolean hidden);

}
