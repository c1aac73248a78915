/*
 * Share-dialog tap callback that receives the tapped view, the target's title and its icon
 * resource id.
 */
package com.calrero.base.utils.share;

import android.view.View;

public interface OnClickListener {
    void onClick(View v, String item, int iconId);
}
