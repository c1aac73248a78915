/*
 * Collects update-dialog settings through chained setters. The show method then packs them into an
 * argument Bundle for a new UpdateDialog and adds it through the FragmentManager, tagged with the
 * class's simple name. Title, content and button text start with default strings. Only the button
 * setter ignores empty input.
 */
package com.calrero.united.widget;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calrero.united.dialog.UpdateDialog;

public class UpdateDialogHelper {

    private final FragmentManager mFragmentManager;

    private String mTitle = "发现新版本";
    private String mContent = "暂无更新说明";
    private String mButton = "一键升级";
    /**
     * Controls both whether the dialog can be cancelled and whether it shows a close control. It
     * defaults to false.
     */
    private boolean mCanClose;

    public UpdateDialogHelper(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }


    public UpdateDialogHelper canClose(boolean canClose) {
        mCanClose = canClose;
        return this;
    }


    public UpdateDialogHelper setTitle(String title) {
        mTitle = title;
        return this;
    }

    public UpdateDialogHelper setContent(String content) {
        mContent = content;
        return this;
    }

    public UpdateDialogHelper setButton(String button) {
        if (!TextUtils.isEmpty(button)) {
            mButton = button;
        }
        return this;
    }


    public void show() {
        UpdateDialog fragment = new UpdateDialog();
        fragment.setCancelable(mCanClose);
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", mTitle);
        bundle.putString("CONTENT", mContent);
        bundle.putBoolean("SHOW_CLOSE", mCanClose);
        bundle.putString("BUTTON", mButton);
        fragment.setArguments(bundle);
        // An earlier dialog with the same tag is removed in the same transaction, so only one such
        // dialog stays added. commitAllowingStateLoss lets the commit go through after state is
        // saved, but the change may be lost.
        Fragment dialog = mFragmentManager.findFragmentByTag(UpdateDialog.class.getSimpleName());
        if (null != dialog) {
            mFragmentManager.beginTransaction().remove(dialog).add(fragment, UpdateDialog.class.getSimpleName()).commitAllowingStateLoss();
        } else {
            mFragmentManager.beginTransaction().add(fragment, UpdateDialog.class.getSimpleName()).show(fragment).commitAllowingStateLoss();
        }
    }


}
