/*
 * Shows three app-wide dialogs: a forced update, a suggested update and a forced logout. One
 * eagerly created instance keeps the last dialog of each kind. Each show method builds and shows a
 * new dialog only when none exists yet or the stored one is no longer showing, so repeated calls
 * while a dialog is up do nothing. Both update dialogs check the network and a stored download URL
 * before calling Version.download. The logout dialog posts a QUIT_LOGIN event on the EventBus
 * instead.
 */
package com.calrero.td.base.manager;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.td.base.utils.Version;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleC;
import com.calrero.widget.toast.LPToast;

public class SingleDialogManager {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static SingleDialogManager instance = new SingleDialogManager();
    /**
     * Each field keeps the most recent dialog of its kind after it is dismissed, so isShow can
     * tell a later call whether to build a new one.
     */
    private LPDialogStyleC forceUpdateDialog;
    private LPDialogStyleC suggestUpdateDialog;
    private LPDialogStyleC forceQuitDialog;

    private SingleDialogManager() {
    }

    public static SingleDialogManager getInstance() {
        return instance;
    }

    /**
     * The content argument is the message body. The title is a fixed prefix followed by the stored
     * version_name, or the prefix alone when no version_name is stored.
     */
    public void showForceUpdateDialog(final FragmentActivity activity, String content) {
        // A null field means no dialog has been built yet. A dialog that is still showing turns
        // this call into a no-op, so two update checks in a row produce a single dialog.
        if (forceUpdateDialog == null || !forceUpdateDialog.isShow()) {
            // Built with one button and not cancelable, which leaves the update button as the only
            // action offered.
            forceUpdateDialog = (LPDialogStyleC) new LPDialogStyleC.Builder()
                    .setOneBtn(true)
                    .setBottomRightBtnContent("立即更新")
                    .setCancelable(false)
                    .setTitle("示例客户端" + SPUtils.getString("version_name", ""))
                    .setContent(content)
                    .setBottomRightBtnClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListenerWrapper() {
                        @Override
                        public void OnBtnClick(DialogFragment dialog, View view) {
                            // The wrapper's own click handling runs first; the checks below only
                            // decide whether a download starts.
                            super.OnBtnClick(dialog, view);
                            // Without a network, or with an empty version_url, the click only
                            // shows a toast and returns before any download.
                            if (!BaseUtils.checkNet(activity)) {
                                LPToast.normal("网络不给力");
                                return;
                            }
                            // The URL is read when the button is clicked, not when the dialog is
                            // shown, so a value stored after the dialog appeared is still seen.
                            if (TextUtils.isEmpty(SPUtils.getString("version_url", ""))) {
                                LPToast.normal("下载地址错误");
                                return;
                            }
                            Version.download(activity);
                        }
                    }).create();
            forceUpdateDialog.safeShow(activity);
        }
    }

    /**
     * Follows the same click flow as the forced update, but it has a second, left button and is
     * cancelable, so the user can put the update off.
     */
    public void showSuggestUpdateDialog(final FragmentActivity activity, String content) {
        if (suggestUpdateDialog == null || !suggestUpdateDialog.isShow()) {
            suggestUpdateDialog = (LPDialogStyleC) new LPDialogStyleC.Builder()
                    .setBottomLeftBtnContent("稍后再试")
                    .setBottomRightBtnContent("立即更新")
                    .setCancelable(true)
                    .setTitle("示例客户端" + SPUtils.getString("version_name", ""))
                    .setContent(content)
                    .setBottomRightBtnClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListenerWrapper() {
                        @Override
                        public void OnBtnClick(DialogFragment dialog, View view) {
                            super.OnBtnClick(dialog, view);
                            if (!BaseUtils.checkNet(activity)) {
                                LPToast.normal("网络不给力");
                                return;
                            }
                            if (TextUtils.isEmpty(SPUtils.getString("version_url", ""))) {
                                LPToast.normal("下载地址错误");
                                return;
                            }
                            Version.download(activity);
                        }
                    }).create();
            suggestUpdateDialog.safeShow(activity);
        }
    }

    /**
     * A single-button, non-cancelable dialog with no title that signs the user out.
     */
    public void showForceQuitDialog(final FragmentActivity activity, String content) {
        if (forceQuitDialog == null || !forceQuitDialog.isShow()) {
            forceQuitDialog = (LPDialogStyleC) new LPDialogStyleC.Builder()
                    .setOneBtn(true)
                    .setBottomRightBtnContent("确定")
                    .setCancelable(false)
                    .setContent(content)
                    .setBottomRightBtnClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListenerWrapper() {
                        @Override
                        public void OnBtnClick(DialogFragment dialog, View view) {
                            super.OnBtnClick(dialog, view);
                            // The actual logout is left to whoever subscribes to BaseEvent on the
                            // default EventBus; this dialog only posts the QUIT_LOGIN key.
                            EventBus.getDefault().post(new BaseEvent("QUIT_LOGIN"));
                        }
                    }).create();
            forceQuitDialog.safeShow(activity);
        }
    }

}
