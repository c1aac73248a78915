/*
 * Builder that collects share items and the two listeners, then shows them in a
 * ShareDialogFragment. Each setter returns this so calls can chain; share may be called more than
 * once, and each call puts a fresh dialog under the same tag.
 */
package com.share.share;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.share.listener.OnClickListener;
import com.share.listener.OnInterceptClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShareFactory {

    private OnClickListener mListener;
    private OnInterceptClickListener interceptClickListener;
    private List<ShareMethodBase> mShareList;

    public ShareFactory(){
        mShareList = new ArrayList<>();
    }

    public static ShareFactory newInstance(){
        return new ShareFactory();
    }

    public ShareFactory addShareMethod(ShareMethodBase shareMethod){
        mShareList.add(shareMethod);
        return this;
    }

    public ShareFactory setOnClickListener(OnClickListener listener){
        this.mListener = listener;
        return this;
    }

    public ShareFactory setOnInterceptClickListener(OnInterceptClickListener interceptClickListener){
        this.interceptClickListener = interceptClickListener;
        return this;
    }


    /**
     * Removing the old dialog and adding the new one go in a single transaction, so the new one
     * replaces it; commitAllowingStateLoss lets this run after state is saved, at the cost of the
     * dialog being lost on restore.
     */
    public void share(FragmentManager fragmentManager){
        Fragment fragment = fragmentManager.findFragmentByTag(ShareDialogFragment.class.getName());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragment != null){
            fragmentTransaction.remove(fragment);
        }
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        // The dialog gets this same list, so items added to the factory later still reach it if
        // added before its view is built.
        shareDialogFragment.setShareList(mShareList);
        shareDialogFragment.setOnClickListener(mListener);
        shareDialogFragment.setOnInterceptClickListener(interceptClickListener);
        fragmentTransaction.add(shareDialogFragment, ShareDialogFragment.class.getName());
        fragmentTransaction.commitAllowingStateLoss();
    }
}
