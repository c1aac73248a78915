/*
 * Single-method callback that receives an Android View each time it is invoked.
 */
package com.calrero.live.listener;

import android.view.View;

public interface IclickListener {
    void onIclick(View view);
}
