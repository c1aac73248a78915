/*
 * Callback that, when set, takes over the dialog's default share-then-dismiss step for a tapped
 * item and receives the dialog so it can close it.
 */
package com.share.listener;

import com.share.share.ShareDialogFragment;
import com.share.share.ShareMethodBase;

public interface OnInterceptClickListener {
    void onClick(ShareMethodBase shareMethod, ShareDialogFragment dialogFragment);
}
