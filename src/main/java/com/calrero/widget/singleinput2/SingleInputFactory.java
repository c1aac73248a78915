/*
 * Builds and shows a SingleInputDialogFragment through chained setters, with one shared builder
 * instance held statically. create passes the listeners and adapter to the fragment by setters and
 * the scalar options by its arguments bundle. It swaps any fragment under the same tag for the new
 * one in a single transaction.
 */
package com.calrero.widget.singleinput2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.widget.dialog.IDismissListener;
import com.calrero.widget.singleinput.ICompleteListener;
import com.calrero.widget.singleinput.IRationaleListener;
import com.calrero.widget.singleinput.SingleInputBaseAdapter;
import com.calrero.widget.singleinput.SuggestBaseModel;

public class SingleInputFactory {
    /**
     * Set by newInstance and cleared by create when it still points to the builder that created
     * the dialog.
     */
    private static SingleInputFactory mInstance;
    private Class<? extends SuggestBaseModel> mClazz;
    private ICompleteListener mCompleteListener;
    private IRationaleListener mRationaleListener;
    private IDismissListener mDismissListener;
    private int mMaxLength = 20;
    private String mHint;
    private String mCode;
    private String mName;
    private boolean mShowStatus;
    private SingleInputBaseAdapter mAdapter;

    /**
     * Each call replaces the shared instance. The setters return the factory they were called on.
     */
    public static SingleInputFactory newInstance() {
        mInstance = new SingleInputFactory();
        return mInstance;
    }

    public SingleInputFactory setDataResource(Class<? extends SuggestBaseModel> clazz) {
        this.mClazz = clazz;
        return this;
    }

    public SingleInputFactory setCompleteListener(ICompleteListener completeListener) {
        this.mCompleteListener = completeListener;
        return this;
    }

    public SingleInputFactory setRationaleListener(IRationaleListener listener) {
        this.mRationaleListener = listener;
        return this;
    }

    public SingleInputFactory setMaxLength(int maxLength) {
        this.mMaxLength = maxLength;
        return this;
    }

    public SingleInputFactory setHint(String hint) {
        this.mHint = hint;
        return this;
    }

    public SingleInputFactory setAdapter(SingleInputBaseAdapter adapter) {
        this.mAdapter = adapter;
        return this;
    }

    public void create(FragmentManager manager) {
        // The class simple name serves as the tag, so only one such dialog is found and replaced
        // per manager.
        Fragment fragment = manager.findFragmentByTag(SingleInputDialogFragment.class.getSimpleName());
        FragmentTransaction transaction = manager.beginTransaction();
        if (fragment != null) {
            // The removal and the add share one transaction, so the old dialog goes away as the
            // new one is shown.
            transaction.remove(fragment);
        }
        SingleInputDialogFragment dialogFragment = new SingleInputDialogFragment();
        // Listeners and the adapter are set directly on the fragment, while the options go into
        // the arguments that initData reads in onViewCreated.
        dialogFragment.setSuggestResource(mClazz);
        dialogFragment.setOnCompleteListener(mCompleteListener);
        dialogFragment.setOnRationaleListener(mRationaleListener);
        dialogFragment.setDismissListener(mDismissListener);
        dialogFragment.setAdapter(mAdapter);
        Bundle bundle = new Bundle();
        bundle.putString("INPUT_HINT", mHint);
        bundle.putInt("MAX_LENGTH", mMaxLength);
        bundle.putString("DATA_CODE", mCode);
        bundle.putString("DATA_NAME", mName);
        bundle.putBoolean("SHOW_STATUS_BAR", mShowStatus);
        dialogFragment.setArguments(bundle);
        transaction.add(dialogFragment, SingleInputDialogFragment.class.getSimpleName());
        // Commits even after state is saved, so showing the dialog does not throw then.
        transaction.commitAllowingStateLoss();
        if (mInstance == this) {
            mInstance = null;
        }
    }
}
