/*
 * Wraps a permission request so that, when a requested permission is not yet granted, a
 * non-cancelable explanation dialog appears first, and the real request starts only after its
 * confirm button. Builder passes the permissions to the request, works out the missing ones at
 * permission time and turns them into a body text and a title. start then chooses between the
 * dialog and a direct request. quickPermission chains these steps with a failure dialog, while
 * call and sms open system screens without any permission request.
 */
package com.calrero.recruit.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.permission.LPPermission;
import com.calrero.permission.PermissionListener;
import com.calrero.permission.Request;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.dialog.BaseOneButtonTitleDialog;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private volatile Context mContext;
        private Request mRequest;
        /**
         * Host for the explanation dialog: the given context when it is an activity, otherwise the
         * top activity at construction time.
         */
        private Activity mActivity;
        private String mConnect;
        private String mTitle;
        /**
         * Set only by setActivity; when its activity is still alive at start, it replaces
         * mActivity as the dialog host.
         */
        private WeakReference<Activity> weakReference;

        public Builder(Context context) {
            mContext = context;
            weakReference = null;
            if (mContext instanceof Activity) {
                mActivity = (Activity) mContext;
            } else {
                mActivity = RecruitApplication.getInstance().getTopActivity();
            }
            mRequest = LPPermission.with(mContext);
        }

        public Builder setActivity(Activity activity) {
            weakReference = new WeakReference<>(activity);
            return this;
        }

        public Builder permission(String... permissions) {
            // All permissions go to the request, but only the ones not yet granted shape the
            // dialog text.
            mRequest.permission(permissions);
            List<String> permissionsList = new ArrayList<>();
            for (String permission : permissions) {
                if (!LPPermission.hasPermission(mContext, permission)) {
                    permissionsList.add(permission);
                }
            }
            // Overwritten on every call, even with an empty list; that leaves mConnect empty, and
            // start then skips the dialog.
            mConnect = getConnect(permissionsList);
            mTitle = getTitle(permissionsList);
            return this;
        }

        public Builder permission(String[]... permissions) {
            mRequest.permission(permissions);
            List<String> permissionsList = new ArrayList<>();
            for (String[] permission : permissions) {
                // A group that hasPermission reports as not granted is added as a whole.
                if (!LPPermission.hasPermission(mContext, permission)) {
                    permissionsList.addAll(Arrays.asList(permission));
                }
            }
            // When no group is missing, mConnect and mTitle from an earlier call are kept rather
            // than cleared.
            if (permissionsList.size() > 0) {
                mConnect = getConnect(permissionsList);
                mTitle = getTitle(permissionsList);
            }
            return this;
        }

        public Builder callback(PermissionListener callback) {
            mRequest.callback(callback);
            return this;
        }

        public void start() {
            // An empty explanation means no missing permission was found, so the request starts at
            // once.
            if (!TextUtils.isEmpty(mConnect)) {
                if (weakReference != null && weakReference.get() != null) {
                    mActivity = weakReference.get();
                }
                if (mActivity != null) {
                    new LPTenoCommonDialog.Builder()
                            .setContent(mConnect)
                            .setRightBtnText("我知道了")
                            .setTitle(mTitle)
                            .setCancelable(false)
                            .setOutCancelable(false)
                            .setClickAutoDismiss(false)
                            .setListener(new LPCommonDialogListener() {
                                @Override
                                public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                                    // The left button only closes the dialog, so the request is
                                    // never started on this path.
                                    dialog.dismiss();
                                }

                                @Override
                                public void onRightBtnClick(LPTenoCommonDialog dialog) {
                                    dialog.dismiss();
                                    // The request starts only after confirmation. The dialog
                                    // cannot be cancelled by back or an outside touch and does not
                                    // dismiss itself on click, so each button dismisses it
                                    // explicitly.
                                    mRequest.start();
                                }
                            }).show(mActivity);
                } else {
                    // With no activity to host the dialog, the request starts without an
                    // explanation.
                    mRequest.start();
                }
            } else {
                mRequest.start();
            }
        }

        private String getConnect(List<String> permissionsList) {
            StringBuilder hardwareBuffer = new StringBuilder();
            if (permissionsList.contains(Manifest.permission.READ_CALENDAR) || permissionsList.contains(Manifest.permission.WRITE_CALENDAR)) {
                hardwareBuffer.append("开启日历权限，方便在面试邀请中添加面试时间到日历，避免错过面试。\n");
            }
            if (permissionsList.contains(Manifest.permission.CAMERA)) {
                hardwareBuffer.append("开启相机权限，方便进行人脸识别、人工视频认证、拍照上传进行在职认证、在聊天界面发送图片、扫一扫登录PC端、拍照上传头像和企业Logo、意见反馈上传图片、视频面试等功能。\n");
            }
            if (permissionsList.contains(Manifest.permission.RECORD_AUDIO)) {
                hardwareBuffer.append("开启麦克风权限，方便进行人工视频认证、视频面试、在聊天界面发送语音等功能。\n");
            }
            if (permissionsList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissionsList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                hardwareBuffer.append("开启文件存储权限，用于计算当前应用的缓存占用情况。\n");
            }
            if (permissionsList.contains(Manifest.permission.ACCESS_FINE_LOCATION) || permissionsList.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                hardwareBuffer.append("为向您提供根据地理位置找寻附近职位的服务，猎聘和高德地图将会在此场景收集您的位置信息。若您拒绝，您将无法使用前述功能，但不会影响猎聘平台其他基本业务功能。\n");
            }

            // Strips the newline after the last appended paragraph; an empty buffer is left as it
            // is.
            if (hardwareBuffer.length() > 3) {
                hardwareBuffer.deleteCharAt(hardwareBuffer.length() - 1);
            }
            return hardwareBuffer.toString();
        }

        private String getTitle(List<String> permissionsList) {
            // Each matched group appends its name plus a joining character, and the final deletion
            // removes the last joiner. For example, camera and microphone give 该功能需要 + 相机和 + 麦克风和,
            // which after dropping the last 和 and appending 权限 reads 该功能需要相机和麦克风权限.
            StringBuilder hardwareBuffer = new StringBuilder("该功能需要");
            if (permissionsList.contains(Manifest.permission.READ_CALENDAR) || permissionsList.contains(Manifest.permission.WRITE_CALENDAR)) {
                hardwareBuffer.append("日历和");
            }
            if (permissionsList.contains(Manifest.permission.CAMERA)) {
                hardwareBuffer.append("相机和");
            }
            if (permissionsList.contains(Manifest.permission.RECORD_AUDIO)) {
                hardwareBuffer.append("麦克风和");
            }
            if (permissionsList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissionsList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                hardwareBuffer.append("文件存储和");
            }
            if (permissionsList.contains(Manifest.permission.ACCESS_FINE_LOCATION) || permissionsList.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                hardwareBuffer.append("定位和");
            }
            hardwareBuffer.deleteCharAt(hardwareBuffer.length() - 1);
            hardwareBuffer.append("权限");
            return hardwareBuffer.toString();
        }
    }

    //region 一句话快捷授权

    public static void quickPermission(Context context, QuickCallBack callBack, String[]... permissions) {
        // Denials open the always-denied dialog with the denied list; callBack is told only about
        // success.
        RPermission.with(context)
                .permission(permissions)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantList) {
                        callBack.onPermissionSuccess();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedList, boolean isAlwaysDeniedPermission) {
                        Utils.showAlwaysDeniedPermissionDialog(context, deniedList);
                    }
                })
                .start();
    }

    public interface QuickCallBack {
        void onPermissionSuccess();
    }

    //endregion

    //region 不需要授权的快捷方式

    public static void call(Activity activity, String tel) {
        // ACTION_DIAL only fills in the dialer, so no call permission is requested.
        Uri uri = Uri.parse("tel:" + tel);
        activity.startActivity(new Intent(Intent.ACTION_DIAL, uri));
    }

    public static void sms(Activity activity, String tel, String address) {

        // The button dismisses the dialog and then opens an SMS compose screen for tel through
        // ACTION_SENDTO; no runtime permission request is made.
        new BaseOneButtonTitleDialog(activity)
                .setTitleStr("该功能需要发送短信权限")
                .setContent("开启短信权限，方便您给候选人发送短信")
                .setButton("我知道了")
                .setAction(new BaseOneButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
                        activity.startActivity(intent);
                    }
                }).show();
    }

    //endregion
}
