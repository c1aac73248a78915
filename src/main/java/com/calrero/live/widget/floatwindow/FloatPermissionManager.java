/*
 * Coordinates requests for the overlay (floating window) permission, keyed by an identity string
 * the caller supplies. The three request methods all call requestOverlayPermission. It succeeds at
 * once if the permission is held, fails if the user refused before (unless forced), and otherwise
 * shows a guide dialog or opens FloatActivity. Pending listeners and open dialogs are kept per
 * identity in two synchronized maps. The notifyPermissionChanged methods later dismiss those
 * dialogs and resolve the listeners, while a persisted flag remembers a refusal made in the guide
 * dialog.
 */
package com.calrero.live.widget.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.live.LiveApplication;
import com.calrero.live.utils.LiveLog;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.util.rom.CommonRomChecker;
import com.ellaria.analytics.util.rom.PermissionUtil;
import com.ellaria.analytics.util.rom.RomPermissionChecker;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FloatPermissionManager {

    /**
     * Lazily created singleton; volatile plus the double-checked lock in getInstance ensure only
     * one instance is built across threads.
     */
    private static volatile FloatPermissionManager INSTANCE;
    private static final String REJECT_SYSTEM_ALERT_WINDOW = "REJECT_SYSTEM_ALERT_WINDOW";
    /**
     * Bound to the main looper so the delayed guide dialog is shown on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private RomPermissionChecker mPermissionChecker;
    /**
     * One listener per identity awaiting a result; a newer request for the same identity drops the
     * old one without calling it.
     */
    private Map<String, PermissionListener> mPermissionListenerMap;
    /**
     * The guide dialog currently shown for each identity, kept so it can be dismissed when a new
     * request or a result arrives.
     */
    private Map<String, LPTenoCommonDialog> mPermissionRequestDialog;

    public static FloatPermissionManager getInstance() {
        if (INSTANCE == null) {
            synchronized (FloatPermissionManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FloatPermissionManager();
                }
            }
        }
        return INSTANCE;
    }

    private FloatPermissionManager() {
        mPermissionChecker = PermissionUtil.getPermissionChecker(LiveApplication.getInstance().getApplication());
        mPermissionListenerMap = Collections.synchronizedMap(new HashMap<String, PermissionListener>());
        mPermissionRequestDialog = Collections.synchronizedMap(new HashMap<String, LPTenoCommonDialog>());
    }


    /**
     * 判断是否具有悬浮窗权限。
     */
    public boolean hasPermission() {
        return mPermissionChecker.check();
    }

    /**
     * 如果系统有悬浮窗权限了 直接提示成功
     * 系统没有悬浮窗权限 则：
     * <p>
     * ======== 强制请求，或者用户没有拒绝过
     * 1）判断是否是 CommonRomChecker，是-》弹窗或跳转请求； 否-》提示请手动开启并失败
     * ======== 用户已经拒绝过
     * 2）直接失败
     */
    private synchronized void requestOverlayPermission(Context act,
                                                       boolean immediately, boolean forceMIUIRequest,
                                                       boolean isRequest, boolean delay,
                                                       String identity, PermissionListener permissionListener) {
        // Only the dialog paths dismiss the identity's old dialog first, but the old listener is
        // dropped in every case.
        if (isRequest) {
            DialogInterface dialog = mPermissionRequestDialog.remove(identity);
            if (dialog != null) {
                //移除该标识正在展示的弹窗
                dialog.dismiss();
            }
        }
        mPermissionListenerMap.remove(identity);

        // forceMIUIRequest skips the already-granted shortcut, so requestForceNoGuide with it set
        // still opens FloatActivity.
        if (!forceMIUIRequest && hasPermission()) {
            LiveLog.e("floatWindow", "----->> SYSTEM_ALERT_WINDOW success");
            permissionListener.onSuccess();
        } else {
            LiveLog.e("floatWindow", "----->> SYSTEM_ALERT_WINDOW failed");
            // A stored refusal blocks request(), which passes immediately=false; both force
            // variants pass true and ignore it. Past that check only a CommonRomChecker goes on to
            // ask, any other checker shows a toast and fails.
            if (immediately || !isPermissionAskRefusedByUser()) {
                // 判断是否适配，
                if (mPermissionChecker instanceof CommonRomChecker) {

                } else {
                    LPToast.normal("请先打开App的系统弹窗权限，然后重启App");
                    permissionListener.onFail();
                    return;
                }
            } else {
                LiveLog.e("floatWindow", "----->> SYSTEM_ALERT_WINDOW RejectSystemAlertWindow");
                // 被拒绝过就直接失败
                permissionListener.onFail();
                return;
            }

            // request() shows the dialog after 200 ms and requestForceImmediately shows it at
            // once. requestForceNoGuide opens FloatActivity directly and keeps the listener until
            // a result for this identity is notified.
            if (isRequest) {
                // 常规方式请求
                if (delay) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showPermissionRequestDialog(act, identity, permissionListener);
                        }
                    }, 200);
                } else {
                    showPermissionRequestDialog(act, identity, permissionListener);
                }
            } else {
                // 跳转到系统设置
                startSystemOverlayPermissionManager(act, identity);
                // 记录监听，权限结果返回时通知
                mPermissionListenerMap.put(identity, permissionListener);
            }
        }
    }

    /**
     * Persists the refusal so later request() calls fail without asking.
     */
    private void setUserRefusePermissionAsk() {
        SPUtils.put(REJECT_SYSTEM_ALERT_WINDOW, true);
    }

    public boolean isPermissionAskRefusedByUser() {
        return SPUtils.getBoolean(REJECT_SYSTEM_ALERT_WINDOW, false);
    }

    /**
     * Shows the guide dialog on the top activity, then registers listener and dialog under the
     * identity, dismissing any dialog already registered there.
     */
    private void showPermissionRequestDialog(final Context ctx, final String indentify, final PermissionListener permissionListener) {
        LPTenoCommonDialog dialog = new LPTenoCommonDialog.Builder()
                .setLeftBtnText("暂不开启")
                .setRightBtnText("开启")
                .setTitle("开启悬浮窗功能")
                .setContent("为了您能在观看直播视频时，查看该公司的职位和详情，需要您授权星帆使用悬浮窗权限，以保证直播能用悬浮窗的形式展示，您可以通过点击“我的-求职隐私-权限设置”开启权限，若不同意，不影响您使用其他功能。")
                .setCancelable(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        // Refusing records the flag and then fails every identity that has a
                        // registered dialog, not only this one.
                        setUserRefusePermissionAsk();
                        // 全部清掉
                        notifyPermissionChanged(false);
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        // The listener stays registered; its result arrives later through
                        // notifyPermissionChanged.
                        dialog.dismiss();
                        // 跳转到系统提示
                        startSystemOverlayPermissionManager(ctx, indentify);
                    }
                }).show(LPActivityStackManager.getInstance().getTopActivity());
        // Locked explicitly because the delayed path reaches here from the Handler, outside the
        // lock held by requestOverlayPermission.
        synchronized (FloatPermissionManager.this) {
            mPermissionListenerMap.put(indentify, permissionListener);
            DialogInterface dialog1 = mPermissionRequestDialog.put(indentify, dialog);
            if (dialog1 != null) {
                dialog1.dismiss();
            }
        }
    }

    /**
     * FloatActivity receives the identity as an extra; NEW_TASK allows starting from a
     * non-activity context.
     */
    private void startSystemOverlayPermissionManager(Context ctx, String identity) {
        Intent intent = new Intent(ctx, FloatActivity.class);
        intent.putExtra("identity", identity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ctx.startActivity(intent);
    }

    /**
     * Walks the dialog map, so only identities with a guide dialog are resolved; a listener
     * registered via requestForceNoGuide has no dialog entry and is not notified here.
     */
    private synchronized void notifyPermissionChanged(final boolean isSuccess) {
        Iterator<Map.Entry<String, LPTenoCommonDialog>> iterator = mPermissionRequestDialog.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, LPTenoCommonDialog> entry = iterator.next();
            //移除弹窗
            iterator.remove();
            if (entry.getValue() != null && entry.getValue().isShowing()) {
                entry.getValue().dismiss();
            }
            PermissionListener listener = mPermissionListenerMap.remove(entry.getKey());
            if (listener != null) {
                if (isSuccess) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            }
        }
    }

    /**
     * 关闭指定标识的弹窗，并通知其监听权限结果
     */
    protected synchronized void notifyPermissionChanged(boolean success, String identity) {
        // Resolves one identity: its dialog is dismissed if still showing, and its listener is
        // removed before being called, so it fires once.
        Dialog dialog = mPermissionRequestDialog.remove(identity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        PermissionListener listener = mPermissionListenerMap.remove(identity);
        if (listener != null) {
            if (success) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }
    }

    protected synchronized void request(Context ctx, String identity, PermissionListener permissionListener) {
        // Normal request: honours a stored refusal and shows the guide dialog after 200 ms.
        requestOverlayPermission(ctx, false, false, true, true, identity, permissionListener);
    }

    /**
     * 忽略用户此前的拒绝，立即弹出请求弹窗
     */
    public synchronized void requestForceImmediately(Context ctx, String identity, PermissionListener permissionListener) {
        requestOverlayPermission(ctx, true, false, true, false, identity, permissionListener);
    }


    /**
     * 不弹引导弹窗，直接跳转请求权限
     * forceMIUIRequest 为 true 时即使已有权限也会跳转请求
     */
    public synchronized void requestForceNoGuide(Context ctx, boolean forceMIUIRequest, String identity, PermissionListener permissionListener) {
        requestOverlayPermission(ctx, true, forceMIUIRequest, false, false, identity, permissionListener);
    }

}
