/*
 * Static helpers that open screens and media flows from an Activity or Context; the class keeps no
 * state beyond its constants. The camera and gallery methods first ask for permissions through
 * RPermission. On a grant they start a camera screen, hand a new MediaStore URI to the caller
 * before launching the system capture intent, or open a photo picker. Picker results go either to
 * a circular crop dialog or out one by one as TakePhotoSuccessEvent on the EventBus. The face-auth
 * method asks a server endpoint for a config and then opens face authentication or a
 * customer-service screen, removing the shared Loading indicator on every path except the one that
 * opens face auth. The rest build H5 URLs by replacing placeholders or adding query parameters and
 * open them in CommonWebViewActivity, blur the resumed activity's window, or load a bitmap through
 * Glide while the caller waits.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.activity.CompanyPhotoActivity;
import com.calrero.recruit.activity.CompanyProductActivity;
import com.calrero.recruit.activity.CompanyProductEditActivity;
import com.calrero.recruit.activity.CompanyVideoActivity;
import com.calrero.recruit.activity.PhotoPreviewActivity;
import com.calrero.recruit.activity.WarmheartedActivity;
import com.calrero.recruit.activity.certification.CustomerServiceToAssistActivity;
import com.calrero.recruit.base.ActivityTaskManager;
import com.calrero.recruit.event.TakePhotoSuccessEvent;
import com.calrero.recruit.fragment.CropImageFragment;
import com.calrero.recruit.inter.Extractable;
import com.calrero.recruit.net.param.auth.BaseCertificateParam;
import com.calrero.recruit.net.result.GetFaceConfigResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.video.VideoSelectActivity;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.camera.CameraActivity;
import com.calrero.widget.popup.blur.BlurHelper;
import com.calrero.widget.toast.LPToast;
import com.bradazo.OnPermissionUpdate;
import com.bradazo.OnPhotoPickListener;
import com.bradazo.OnTakeCameraClickListener;
import com.bradazo.PhotoPicker;
import com.bradazo.PickerConfig;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Description :常用跳转
 */
public class IntentUtil {

    /**
     * 拍照的请求码
     */
    public static final int TAKE_PHOTO_REQ = 0x111;


    /**
     * Sets the forward slide animation pair; overridePendingTransition only takes effect when
     * called right after startActivity, so callers must call this directly after launching.
     */
    public static void openActivityAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    //finish的切换动画
    public static void finishActivityAnim(Activity activity) {
        // Like openActivityAnim but with the backward pair, for use right after finish().
        activity.overridePendingTransition(R.anim.left_in,
                R.anim.right_out);
    }

    /**
     * 启动拍照Activity
     */
    public static void startTakePhoto(final Activity activity, final int type) {
        // CAMERA and STORAGE are asked for together, so denying either one ends in onFailed. The
        // camera screen's result comes back to the activity under TAKE_PHOTO_REQ.
        RPermission.with(activity).setActivity(activity).permission(Permission.CAMERA, Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        // A grant alone is not enough: cameraIsCanUse must also pass, and on
                        // brands other than Meizu it always returns true without probing.
                        if (IntentUtil.cameraIsCanUse()) {
                            CameraActivity.startCamera(activity, type, TAKE_PHOTO_REQ, true, true);
                        } else {
                            LPToast.normal(activity.getResources().getString(R.string.recruit_get_camera_permission));//未打开相机权限
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean runtime) {
                        // Any denial, at runtime or remembered, leads to the same
                        // denied-permission dialog.
                        Utils.showAlwaysDeniedPermissionDialog(activity, deniedPermissions);
                    }
                }).start();
    }

    public static void takePhotoByCamera(final Activity activity, final Extractable<Uri> extractable) {

        RPermission.with(activity).setActivity(activity).permission(Permission.CAMERA, Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        // The URI is created and handed to the caller before the capture intent
                        // starts, so the caller must keep it to find the photo when TAKE_PHOTO_REQ
                        // comes back; the returned intent is not used to carry the image here.
                        Uri uri = createImageUri(activity);
                        extractable.extract(uri);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // Lets the camera app write into the content URI that this app created.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        activity.startActivityForResult(intent, TAKE_PHOTO_REQ);
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean runtime) {
                        Utils.showAlwaysDeniedPermissionDialog(activity, deniedPermissions);
                    }
                }).start();
    }

    /**
     * Inserts an empty MediaStore image row titled with the current time and returns its URI,
     * which becomes the capture target. The external volume is used only when storage is mounted
     * and STORAGE is granted; otherwise the row goes to the internal volume.
     */
    private static Uri createImageUri(Context context) {
        String time = com.calrero.swift.util.TimeUtils.getCurrentTimeInString(com.calrero.swift.util.TimeUtils.DEFAULT_DATE_FORMAT);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, time);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && LPPermission.hasPermission(context, Permission.STORAGE)) {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            return context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, contentValues);
        }
    }

    /**
     * 跳转到相册
     */
    public static void pickPhoto(final Activity activity, final PickerConfig pConfig, final CropImageFragment.CropListener cropListener) {
        // A null activity returns at once, with no callback and no message.
        if (null == activity) return;
        RPermission.with(activity).setActivity(activity).permission(Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        // Storage must still be mounted after the grant; if it is not, only a
                        // toast is shown and the picker never opens.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            PickerConfig config = pConfig;
                            // When the caller passes no config, a default one with the app's title
                            // colour and selector drawable is built for this call only.
                            if (null == pConfig) {
                                config = new PickerConfig();
                                config.setTitleBarColor(activity.getResources().getColor(R.color.title_color));
                                config.setImageSelectorRes(R.drawable.phote_picker_selecter);
                            }
                            // Limits the picker to one image and hides its camera tile, so only
                            // gallery images reach onPhotoPick.
                            PhotoPicker.init().setMaxCount(1).setConfig(config)
                                    .setShowCamera(false).startPick(activity,
                                    new OnPhotoPickListener() {
                                        @Override
                                        public void onPhotoPick(boolean navUpEvent, List<String> pickedImages) {
                                            // An empty selection or an empty first path ends
                                            // silently and cropListener is never called.
                                            if (ListUtils.isEmpty(pickedImages)) return;
                                            String path = pickedImages.get(0);
                                            if (TextUtils.isEmpty(path)) return;
                                            Uri pPhotoUri = Uri.parse(path);
                                            if (pPhotoUri != null) {
                                                // The picked image goes to the circular crop dialog;
                                                // cropListener receives the crop result, not this
                                                // method.
                                                showCutPicture(activity, pPhotoUri, cropListener);
                                            }
                                        }

                                        @Override
                                        public void onPhotoCapture(String path) {

                                        }
                                    }, new OnTakeCameraClickListener() {
                                        @Override
                                        public void onTakeCameraClick(OnPermissionUpdate onPermissionUpdate) {
                                            // Answers the picker's camera-tile callback with true;
                                            // the tile is hidden by setShowCamera(false).
                                            onPermissionUpdate.update(true);
                                        }
                                    });
                        } else {
                            LPAlert.showToast(activity.getString(R.string.recruit_tip_input_sdcard));
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean runtime) {
                        Utils.showAlwaysDeniedPermissionDialog(activity, deniedPermissions);
                    }
                }).start();

    }

    /**
     * Shows CropImageFragment with circular cropping inside BaseDialogActivity. A null activity
     * does nothing, so the listener gets no call.
     */
    public static void showCutPicture(Activity activity, Uri uri, CropImageFragment.CropListener cropListener) {
        if (activity != null) {
            CropImageFragment cropImageFragment = new CropImageFragment();
            cropImageFragment.setUri(uri);
            cropImageFragment.setCropCircle(true);
            cropImageFragment.setListener(cropListener);
            BaseDialogActivity.showDialog(cropImageFragment, activity);
        }
    }

    /**
     * Delegates with a count of 1, so the single result is posted on the EventBus instead of going
     * through the crop dialog.
     */
    public static void pickPhoto(final Activity activity, final PickerConfig pConfig) {
        pickPhoto(activity, pConfig, 1);
    }

    public static void pickPhoto(final Activity activity, final PickerConfig pConfig, final int num) {
        if (null == activity) return;
        RPermission.with(activity).setActivity(activity).permission(Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            PickerConfig config = pConfig;
                            if (null == pConfig) {
                                config = new PickerConfig();
                                config.setTitleBarColor(activity.getResources().getColor(R.color.title_color));
                                config.setImageSelectorRes(R.drawable.phote_picker_selecter);
                            }

                            // Same permission, storage and default-config handling as the crop
                            // variant, but the picker accepts up to num images.
                            PhotoPicker.init().setMaxCount(num).setConfig(config)
                                    .setShowCamera(false).startPick(activity,
                                    new OnPhotoPickListener() {
                                        @Override
                                        public void onPhotoPick(boolean navUpEvent, List<String> pickedImages) {
                                            if (ListUtils.isEmpty(pickedImages)) return;
                                            // Caps the posted images at the requested count: with
                                            // num 3 and 5 images returned, only the first 3 are
                                            // posted.
                                            int imgSize = Math.min(num, pickedImages.size());
                                            for (int i = 0; i < imgSize; i++) {
                                                String path = pickedImages.get(i);
                                                // An empty path stops the whole loop, not just that
                                                // item: if the second of three paths is empty, only
                                                // the first is posted.
                                                if (TextUtils.isEmpty(path)) return;
                                                Uri pPhotoUri = Uri.parse(path);
                                                if (pPhotoUri != null) {
                                                    // Each image is posted as its own
                                                    // TakePhotoSuccessEvent, so subscribers see one
                                                    // event per image, in picker order.
                                                    EventBus.getDefault().post(new TakePhotoSuccessEvent(pPhotoUri));
                                                }
                                            }

                                        }

                                        @Override
                                        public void onPhotoCapture(String path) {

                                        }
                                    }, new OnTakeCameraClickListener() {
                                        @Override
                                        public void onTakeCameraClick(OnPermissionUpdate onPermissionUpdate) {
                                            onPermissionUpdate.update(true);

                                        }
                                    });
                        } else {
                            LPAlert.showToast(activity.getString(R.string.recruit_tip_input_sdcard));
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean runtime) {
                        Utils.showAlwaysDeniedPermissionDialog(activity, deniedPermissions);
                    }
                }).start();
    }


    public static void gotoAliFaceAuth(final Activity activity, final String userName, final String cardNum, final boolean isSupple) {

        // The request sends a fresh BaseCertificateParam with no fields set here; userName and
        // cardNum are used only after the response arrives.
        BaseCertificateParam baseCertificateParam = new BaseCertificateParam();
        ENet<GetFaceConfigResult> eNet = new ENet<>(activity);
        eNet.url("/api/com.calrero.rcert.identity.get-face-config").param(baseCertificateParam).clazz(GetFaceConfigResult.class).doRequest(
                new INet.RequestCallBack<GetFaceConfigResult>() {
                    @Override
                    public void onSuccess(GetFaceConfigResult result) {
                        GetFaceConfigResult.Data data = result.data;
                        if (data != null) {
                            // When leftCnt is positive, face auth opens and Loading is left in
                            // place for that flow; at zero or below, Loading is removed and the
                            // customer-service screen opens instead.
                            if (data.leftCnt > 0) {
                                LpFaceManager.getInstance().openFaceAuth(userName, cardNum, isSupple);
                            } else {
                                Loading.getInstance().remove();
                                // The fallback screen receives the user name, card number and a
                                // fixed card_type of "1" under these extra keys.
                                Intent intent = new Intent(activity, CustomerServiceToAssistActivity.class);
                                intent.putExtra("user_name", userName);
                                intent.putExtra("card_type", "1");
                                intent.putExtra("card_number", cardNum);
                                activity.startActivity(intent);
                            }
                        } else {
                            // A response without data only hides Loading; no screen opens and
                            // nothing is shown to the user.
                            Loading.getInstance().remove();
                        }
                    }


                    @Override
                    public void onFail(GetFaceConfigResult result) {
                        super.onFail(result);
                        Loading.getInstance().remove();
                        // Server failures are also reported through TapeLog with the result's
                        // string form as the message.
                        TapeLog.create("REAuth").setCode("realname_face_failed").setType("realname_face_3").setMsg(result.toString()).send();
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        super.noNet(httpErrorProxy);
                        // On no network only Loading is removed here; any user-facing message
                        // comes from the parent callback.
                        Loading.getInstance().remove();
                    }
                });

    }

    /**
     * 在魅族手机上尝试打开相机，检测相机是否可用
     */
    public static boolean cameraIsCanUse() {
        // The probe runs only when Build.BRAND contains "Meizu" (case-sensitive); every other
        // device returns true without touching the camera.
        boolean isCanUse = true;
        String brand = Build.BRAND;

        if (null != brand && brand.contains("Meizu")) {
            Camera mCamera = null;
            try {
                // Opening the camera and writing its own parameters back forces a real access; any
                // exception along the way marks the camera as unusable.
                mCamera = Camera.open();
                Camera.Parameters mParameters = mCamera.getParameters();
                mCamera.setParameters(mParameters);
            } catch (Exception e) {
                isCanUse = false;
            }
            // The camera is released even after a failed parameter round-trip, so CameraActivity
            // can open it afterwards; errors during release are only printed.
            if (mCamera != null) {
                try {
                    mCamera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isCanUse;
    }

    /**
     * 打开超级牛人H5界面
     */
    public static void openHotJobH5(Context context, long jobId, String jobKind, String imscId, boolean showClose) {
        // Fills the template by plain string replacement: with jobId 42 and showClose true,
        // "[jobId]" becomes "42" and "[canGoBack]" becomes "1". Unlike openVipH5, the context is
        // not null-checked here.
        String target = ConstantValueH5.HOT_JOB;
        target = target.replace("[jobId]", String.valueOf(jobId));
        target = target.replace("[jobKind]", jobKind);
        target = target.replace("[canGoBack]", showClose ? "1" : "0");
        target = target.replace("[imscid]", imscId);
        CommonWebViewActivity.startActivity(context, target);
    }

    /**
     * 开通vip特权跳转
     */
    public static void openVipH5(Context context) {
        if (context == null) {
            return;
        }
        // Opens the fixed VIP page; a null context returns without doing anything.
        CommonWebViewActivity.startActivity(context, ConstantValueH5.OPEN_VIP);
    }

    /**
     * 打开vip剩余权益webview
     */
    public static void openResidualEquities(final Context context, String url) {
        if (context == null) {
            return;
        }
        // The URL is passed through unchanged; only a null context is guarded.
        CommonWebViewActivity.startActivity(context, url);
    }


    /**
     * 原页面模糊处理 暖心屏除外
     */
    public static Bitmap getTopViewSlurBitmap() {
        // Returns a blurred snapshot of the resumed activity's whole decor view, or null when no
        // activity is resumed, when it is WarmheartedActivity, or when its content view has no
        // children.
        Activity activity = ActivityTaskManager.getInstance().getResumedActivity();
        DebugLog.D("ResumedActivity :", activity);
        // Compares exact class names, so a subclass of WarmheartedActivity is still blurred.
        if (null != activity && !activity.getClass().getName().equals(WarmheartedActivity.class.getName())) {
            View decordView = activity.getWindow().getDecorView();
            ViewGroup viewGroup = decordView.findViewById(android.R.id.content);
            if (viewGroup != null && viewGroup.getChildCount() > 0) {
                // The whole decor view is blurred, not just the content group; that group is only
                // checked to be non-empty.
                return BlurHelper.blur(RecruitApplication.getContext(), decordView, 0.5f, 16.0f);
            }
        }
        return null;
    }


    public static Bitmap getBitmapByGlide(String url, int width, int height) {
        try {
            // submit(...).get() waits until Glide has loaded and center-cropped the image to width
            // by height; Glide refuses this call on the main thread, so callers must run it in the
            // background.
            return Glide.with(RecruitApplication.getContext())
                    .asBitmap()
                    .load(url)
                    .centerCrop()
                    .submit(width, height)
                    .get();
        } catch (ExecutionException | InterruptedException e) {
            // Failed loads and interrupts are only printed, and the method returns null.
            e.printStackTrace();
        }
        return null;
    }


    public static void gotoProductEditPage(Activity activity) {
        Intent intent = new Intent(activity, CompanyProductEditActivity.class);
        activity.startActivity(intent);
    }

    public static void startPhotoPreview(Activity activity) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        activity.startActivity(intent);
    }

    public static void startCompanyVideo(Context context) {
        Intent intent = new Intent(context, CompanyVideoActivity.class);
        // A context that is not an Activity cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case; setFlags replaces any
        // flags already set.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startCompanyPhoto(Context context) {
        Intent intent = new Intent(context, CompanyPhotoActivity.class);
        // Same NEW_TASK rule as startCompanyVideo.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startCompanyProduct(Context context) {
        Intent intent = new Intent(context, CompanyProductActivity.class);
        // Same NEW_TASK rule as startCompanyVideo.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startVideoSelectPage(Activity activity) {
        Intent intent = new Intent(activity, VideoSelectActivity.class);
        activity.startActivity(intent);
    }

    public static final int SCREEN_TYPE_SELF = 4;
    /**
     * Values for the scene argument of startReportWebPage: "1" for the online resume detail, "2"
     * for the direct-chat screen.
     */
    public static final String REPORT_SCENE_RESUME = "1";
    public static final String REPORT_SCENE_IM = "2";

    /**
     * scene 的标识；
     * 1：在线简历详情 ；
     * 2：直接沟通聊天界面
     */
    public static void startReportWebPage(Context context, String scene, String usrCId, String resId) {
        // Each parameter becomes an empty string when its value is empty; the three parts are
        // passed to Utils.generateMarkGapString with "&" as the separator.
        String params = Utils.generateMarkGapString("&",
                TextUtils.isEmpty(scene) ? "" : "scene=" + scene,
                TextUtils.isEmpty(usrCId) ? "" : "usercId=" + usrCId,
                TextUtils.isEmpty(resId) ? "" : "resId=" + resId);
        String URL = ConstantValueH5.REPORT_PAGE;
        // "?" and the parameters are added only when the joined string is not empty; otherwise the
        // bare report URL opens.
        URL = TextUtils.isEmpty(params) ? URL : URL + "?" + params;
        CommonWebViewActivity.startActivity(context, URL);
    }
}
