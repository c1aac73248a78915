/*
 * Builder that gathers a selection limit, button label and two listeners, then opens the picker.
 * Each setter returns this for chaining. create builds an AlbumDialogFragment, puts the limit and
 * label into its argument Bundle, hands over the listeners directly, and shows it through
 * BaseDialogActivity.
 */
package com.calrero.base.widget.album;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calrero.base.utils.IntentUtil;

public class AlbumFactory {
    /**
     * Left at 0 when not set, which the picker treats as no limit.
     */
    private int mMaxCount;
    private IRationaleListener mRationaleListener;
    private ICompleteListener mICompleteListener;
    private String mButtonName;

    public static AlbumFactory newInstance() {
        return new AlbumFactory();
    }

    public AlbumFactory setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    public AlbumFactory setRationaleListener(IRationaleListener rationaleListener) {
        mRationaleListener = rationaleListener;
        return this;
    }
    public AlbumFactory setICompleteListener(ICompleteListener completeListener) {
        mICompleteListener = completeListener;
        return this;
    }
    public AlbumFactory setButtonName(String buttonName) {
        mButtonName = buttonName;
        return this;
    }

    public void create(Context context) {
        open(context);
    }

    private void open(Context context) {
        AlbumDialogFragment albumDialogFragment = new AlbumDialogFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in AlbumDialogFragment.initData.
        bundle.putInt("MAX_COUNT", mMaxCount);
        bundle.putString("BUTTON_NAME",mButtonName);
        albumDialogFragment.setArguments(bundle);
        albumDialogFragment.setICompleteListener(mICompleteListener);
        albumDialogFragment.setRationaleListener(mRationaleListener);
        BaseDialogActivity.showDialog(albumDialogFragment,context);
        // The opening animation runs only when the context is an Activity; the picker is still
        // shown for other contexts.
        if (context instanceof Activity) {
            IntentUtil.openActivityAnim((Activity) context);
        }
    }
}
