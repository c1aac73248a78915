/*
 * Callback told which share item was tapped, with the tapped view, the item's title and its icon
 * resource id.
 */
package com.share.listener;

import android.view.View;

public interface OnClickListener {
    void onClick(View view, String title, int resId);
}
