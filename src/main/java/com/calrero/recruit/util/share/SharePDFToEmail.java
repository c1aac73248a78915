/*
 * Share-menu item with the email icon and the email label. Tapping it just calls the supplied
 * callback's toShare, and does nothing when the callback is null.
 */
package com.calrero.recruit.util.share;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.autolayout.AutoItem;

public class SharePDFToEmail extends AutoItem {
    final Callback mCallback;

    public SharePDFToEmail(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public int getItemDrawable() {
        return R.drawable.recruit_email_new;
    }

    @Override
    public void onAction() {
        if (this.mCallback != null) {
            this.mCallback.toShare();
        }
    }

    @Override
    public String getItemText() {
        return "邮箱";
    }

    /**
     * Implemented by the caller to carry out the email share itself.
     */
    public interface Callback {
        void toShare();
    }
}
