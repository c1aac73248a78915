/*
 * Classifies a server version-update record as recommended, forced or TestFlight, and remembers
 * per version name whether the recommend or TestFlight dialog has been shown. It also shows the
 * forced-update dialog. Each shared-preference key holds only the last version name shown, so a
 * newer version name makes that dialog eligible again. The dialog's upgrade button checks the
 * network, then requests storage permission, then starts a notification download of the record's
 * URL. Any permission denial leads to a dialog that can open the app's settings.
 */
package com.calrero.td.base.versionupdate;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.core.utils.LPNetUtils;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.utils.NotificationDownloader;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.toast.LPToast;

import java.util.List;

public class VersionUpdateUtils {

    /**
     * 推荐更新
     */
    public static boolean  isRecommendUpdate(VersionUpdateBean data) {
        // Update code 0 marks a recommended update; a null record or any other code returns false.
        return data != null && data.getUpdate() == 0;
    }

    /**
     * 强制更新
     */
    public static boolean  isForceUpdate(VersionUpdateBean data) {
        // Code 1 marks a forced update, so a record is never both recommended and forced; codes
        // other than 0 and 1 match neither check.
        return data != null && data.getUpdate() == 1;
    }

    /**
     * testFlight
     */
    public static boolean isTestFlight(VersionUpdateBean data) {
        // Null-safe like the two checks above; the TestFlight flag is read independently of the
        // update code.
        return data != null && data.isTestFlight();
    }

    /**
     * 推荐更新的弹窗是否展示在过
     */
    public static boolean isRecommendUpdateDialogShown(VersionUpdateBean data){
        // Unlike the checks above, data must be non-null. Only one version name is stored per key,
        // so after storing 2.3.0 a record for 2.3.0 returns true and one for 2.4.0 returns false.
        String shownVersionTag = SPUtils.getString(VersionUpdateConstant.KEY_DIALOG_RECOMMEND_SHOWN);
        if (TextUtils.equals(shownVersionTag, data.getVersionName())) {
            return true;
        }
        return false;
    }

    /**
     * 同一个VersionName只会展示一次推荐更新的弹窗
     */
    public static void setRecommendUpdateDialogShown(VersionUpdateBean data){
        // Overwrites the previous value, so a later version name replaces the earlier one and the
        // earlier version would count as unshown if it came back.
        SPUtils.put(VersionUpdateConstant.KEY_DIALOG_RECOMMEND_SHOWN, data.getVersionName());
    }

    /**
     * testFlight的弹窗是否展示在过
     */
    public static boolean isTestFlightUpdateDialogShown(VersionUpdateBean data){
        // Same rule as the recommend check but on its own key, so showing one kind of dialog never
        // marks the other as shown.
        String shownVersionTag = SPUtils.getString(VersionUpdateConstant.KEY_DIALOG_TEST_FLIGHT_SHOWN);
        if (TextUtils.equals(shownVersionTag, data.getVersionName())) {
            return true;
        }
        return false;
    }


    /**
     * 同一个VersionName只会展示一次testFlight的弹窗
     */
    public static void setTestFlightUpdateDialogShown(VersionUpdateBean data){
        // Writes only the TestFlight key; the recommend key is left untouched.
        SPUtils.put(VersionUpdateConstant.KEY_DIALOG_TEST_FLIGHT_SHOWN, data.getVersionName());
    }


    /**
     * 强更弹框
     */
    public static void showForceUpdateDialogFragment(FragmentActivity hostActivity, VersionUpdateBean data) {
        // Passing false removes the close button and makes the dialog non-cancelable, leaving the
        // upgrade button as the only action.
        showUpdateDialogFragment(hostActivity, data, false);
    }

    /**
     * The cancel flag drives both the close button and back or outside cancelling together. An
     * empty or null button name falls back to a fixed label.
     */
    private static void showUpdateDialogFragment(FragmentActivity hostActivity, final VersionUpdateBean data, boolean cancel) {
        new VersionUpdateDialogFragment.Builder()
                .setTitleChar(data.getTitle())
                .setSubtitleChar(data.getSubTitle())
                .setContent(data.getChangeLog())
                .setCanClose(cancel)
                .setCancelable(cancel)
                .setBtnEnterChar(TextUtils.isEmpty(data.getButtonName())?"一键升级":data.getButtonName())
                .setEnterBtnClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListenerWrapper() {
                    @Override
                    public void OnBtnClick(DialogFragment dialog, View view) {
                        super.OnBtnClick(dialog, view);
                        // Without a connection a toast is shown and nothing else happens, so the
                        // dialog stays up for another try.
                        if (!LPNetUtils.isConnected(hostActivity)) {
                            LPToast.normal("请连接网络");
                            return;
                        }
                        LPPermission.with(hostActivity)
                                .permission(Permission.STORAGE)
                                .callback(new PermissionListener() {
                                    @Override
                                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                                        // Permission is checked again before downloading; if it is
                                        // still not held, the same error dialog used for a denial
                                        // is shown.
                                        if (LPPermission.hasPermission(hostActivity,Permission.STORAGE)) {
                                            //有存储卡权限
                                            new NotificationDownloader(data.getUrl(), hostActivity).show().start();
                                        } else {
                                            showErrorPermission(hostActivity);
                                        }
                                    }

                                    @Override
                                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean isNeverAskAgain) {
                                        // Shown for every denial, whether or not the user chose
                                        // never to be asked again.
                                        showErrorPermission(hostActivity);
                                    }
                                }).start();
                    }
                })
                .create()
                .safeShow(hostActivity);

    }

    /**
     * Only the right button has custom behaviour here: it opens the settings screen so the user
     * can grant storage by hand, while the left button keeps the adapter's default handling.
     */
    private static void showErrorPermission(final FragmentActivity context) {
        new TDPopupDialogFragment.Builder()
                .setOneBtn(true)
                .setRightBtnContent("去授权")
                .setLeftBtnContent("取消")
                .setContent("手机存储权限获取失败，请去设置开启权限")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                        super.onRightBtnClick(dialog, view);
                        LPPermission.openDefineSetting(context).execute();
                    }
                })
                .create()
                .safeShow(context);
    }
}
