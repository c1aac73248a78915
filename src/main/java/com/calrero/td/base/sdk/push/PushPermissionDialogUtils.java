/*
 * A process-wide scene string, set through setPushPermissionDialogScene, tags the log lines for
 * both showing and answering. The dialog has two buttons and cannot be cancelled, so only a button
 * press closes it. The left button refuses and the right button agrees; both go through onResult,
 * which stores the choice and then tells the callback.
 */
package com.calrero.td.base.sdk.push;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.sdk.SDKSafeSpUtils;
import com.calrero.td.base.utils.LPLog;

/**
 * 推送 SDK 使用说明弹窗：用户同意后才允许启动推送（SDKSafeSpUtils.isAllowInitLPAppPush），
 * 结果经 callback 给出（true 同意）
 */
public class PushPermissionDialogUtils {

    private static final String TAG = "PushPermissionDialog";

    /**
     * 弹窗场景，如 startup、message，记在日志里
     */
    private static String scene;

    public static void setPushPermissionDialogScene(String pushScene) {
        scene = pushScene;
    }

    public static void showPushSDKPermissionDialog(Activity activity, final ICommonCallback<Boolean> callback) {
        LPLog.d(TAG, "show：scene：" + scene + " activity：" + activity);
        // A non-FragmentActivity or a finishing activity gets no dialog, and its callback is never
        // called, so callers must not wait on it.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        TDPopupDialogFragment dialog = new TDPopupDialogFragment.Builder()
                .setTitle("推送SDK使用说明")
                .setContent("为及时通知你新消息，平台将调用推送SDK")
                .setLeftBtnContent("不同意")
                .setRightBtnContent("同意")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onLeftBtnClick(TDPopupDialogFragment dialog, View view) {
                        // The adapter's default button handling runs first, then the refusal is
                        // recorded.
                        super.onLeftBtnClick(dialog, view);
                        onResult(false, callback);
                    }

                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                        super.onRightBtnClick(dialog, view);
                        onResult(true, callback);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.safeShow((FragmentActivity) activity);
    }

    private static void onResult(boolean allow, ICommonCallback<Boolean> callback) {
        LPLog.d(TAG, "result：scene：" + scene + " allow：" + allow);
        // Stored before the callback runs, so the callback already sees the new consent value;
        // with a null callback the choice is still stored.
        SDKSafeSpUtils.setAllowInitLPAppPush(allow);
        if (callback != null) {
            callback.onCommonCallback(allow);
        }
    }
}
