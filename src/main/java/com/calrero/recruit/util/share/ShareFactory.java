/*
 * Collects share items in insertion order and shows a ShareDialogFragment with them, in one
 * transaction that also removes any fragment already added under the same tag.
 */
package com.calrero.recruit.util.share;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.recruit.widget.autolayout.AutoItem;

import java.util.ArrayList;
import java.util.List;

public class ShareFactory {

    private List<AutoItem> mShareList = new ArrayList<>();

    public static ShareFactory newInstance() {
        return new ShareFactory();
    }

    public ShareFactory addShareMethod(AutoItem autoItem) {
        mShareList.add(autoItem);
        return this;
    }

    public ShareDialogFragment share(FragmentManager manager) {
        // The tag is the full class name, so an earlier dialog added through this method is
        // replaced rather than stacked.
        Fragment current = manager.findFragmentByTag(ShareDialogFragment.class.getName());
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            transaction.remove(current);
        }
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        // The list is passed by reference, so items added before the dialog's view is created
        // still appear; getShareList returns the same live list.
        shareDialogFragment.setShareList(mShareList);
        transaction.add(shareDialogFragment, ShareDialogFragment.class.getName());
        // Commit is asynchronous, so the returned fragment is not yet attached; allowing state
        // loss avoids an exception after the state is saved, but the transaction may be lost on
        // restore.
        transaction.commitAllowingStateLoss();
        return shareDialogFragment;
    }

    public List<AutoItem> getShareList() {
        return mShareList;
    }
}
