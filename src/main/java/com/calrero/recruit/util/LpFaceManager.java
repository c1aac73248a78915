/*
 * Runs a face-recognition identity check through the LPFaceClient SDK. openFaceAuth either fetches
 * a stored certificate number from the server (getIdentityCard) or uses the number passed in. The
 * flow then goes through the permission request in initPermission into startFaceVerify, which
 * passes name, ID number and tenant id to the SDK. A successful check, and some SDK error codes,
 * end with RecruitDispatchManager.getIdentityInfo. One error code opens the showSdkError fallback,
 * which either re-reads identity info or submits name and ID through submitIDName; another code
 * re-registers the SDK with initSdk. A single lazily created instance holds the application
 * Context for permissions, resources and network calls.
 */
package com.calrero.recruit.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calrero.face.LPFaceClient;
import com.calrero.face.callback.LPFaceResultCallBack;
import com.calrero.face.config.LPFaceConfig;
import com.calrero.face.config.LPFaceParam;
import com.calrero.face.exception.LPFaceError;
import com.calrero.permission.LPPermission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.base.ActivityTaskManager;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.net.param.auth.BaseCertificateParam;
import com.calrero.recruit.net.param.auth.NameIdParam;
import com.calrero.recruit.net.result.auth.RealCardResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.widget.toast.LPToast;

import java.util.List;

public class LpFaceManager {
       /**
        * Public and not final, so it can be reassigned; initSdk hands it to the SDK as the host,
        * built from LPHttpApi.LP_DOMAIN.
        */
       public static String FACE_HOST = "https://face." + LPHttpApi.LP_DOMAIN;
       /**
        * The app id and tenant id come in two pairs: when Utils.isSingleB() is true, initSdk uses
        * FACE_APP_ID_SINGLE_B and startFaceVerify uses FACE_TENANT_ID_SINGLE_B; otherwise the
        * plain pair is used.
        */
       public static String FACE_APP_ID = "YOUR_FACE_APP_ID";
       public static String FACE_TENANT_ID = "YOUR_FACE_TENANT_ID";
       public static String FACE_APP_ID_SINGLE_B = "YOUR_FACE_APP_ID_SINGLE_B";
       public static String FACE_TENANT_ID_SINGLE_B = "YOUR_FACE_TENANT_ID_SINGLE_B";

    /**
     * The application context, not an Activity, so the singleton and its network callbacks do not
     * hold a screen; dialogs get their Activity from the task managers instead.
     */
    private final Context mContext;
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static LpFaceManager mLpManager;

    private LpFaceManager() {
        mContext = LPBaseApplication.getApplication();
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static LpFaceManager getInstance() {
        if (null == mLpManager) {
            synchronized (LpFaceManager.class) {
                if (null == mLpManager) {
                    mLpManager = new LpFaceManager();
                }
            }
        }
        return mLpManager;
    }

    /**
     * 开启猎聘人脸识别
     *
     * @param nameStr    名字
     * @param isUseCache true 先获取之前保留的证件信息;false 直接使用传入的证件号
     */
    public void openFaceAuth(final String nameStr, final String nameCardStr, boolean isUseCache) {

        // With the cache flag set, nameCardStr is ignored; the ID number comes from the server,
        // and getIdentityCard continues the flow with the cache flag true.
        if (isUseCache) {
            getIdentityCard(nameStr);
        } else {
            // Passing false means a later SDK failure dialog submits this name and ID to the
            // server, rather than only re-reading identity info.
            initPermission(nameStr, nameCardStr, false);
        }
    }


    /**
     * 权限获取
     *
     * @param nameStr    名字
     * @param isUseCache 是否使用过去保留的证件信息
     */
    private void initPermission(final String nameStr, final String nameCardStr, final boolean isUseCache) {
        // Captured before the asynchronous request, so the failure dialog and the settings screen
        // open on the Activity that was on top when the request began.
        final Activity topActivity = ActivityTaskManager.getInstance().getTopActivity();
        RPermission.with(mContext)
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                // Verification starts only when all three permissions are held; otherwise the
                // loading view is removed and a toast asks the user to grant them by hand.
                if (LPPermission.hasPermission(mContext, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startFaceVerify(nameStr, nameCardStr, isUseCache);
                } else {
                    Loading.getInstance().remove();
                    LPToast.normal("您需要手动授权使用相机,手机存储和麦克风权限！");
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions, boolean isAlwaysDenied) {
                Loading.getInstance().remove();
                // The dialog cannot be closed by touching outside it. The left button only
                // dismisses; the right button dismisses and then opens the permission settings
                // screen for topActivity.
                final BaseTwoButtonDialog baseTwoButtonDialog = new BaseTwoButtonDialog(topActivity)
                        .setCancelOnTouchOutside(false).setContent("相机、手机存储和麦克风权限获取失败，请去设置开启权限")
                        .setLeft("取消").setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).setRight("去设置").setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        LPPermission.openDefineSetting(topActivity).execute();
                    }
                });

                baseTwoButtonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                baseTwoButtonDialog.show();
                // The denial is reported under code realname_face_failed with type
                // realname_face_4, which keeps it apart from SDK failures (type realname_face_5).
                TapeLog.create("REAuth").
                        setCode("realname_face_failed")
                        .setType("realname_face_4")
                        .setMsg("权限获取失败")
                        .send();

            }
        })
                .start();

    }


    /**
     * 开启人脸识别
     *
     * @param nameStr        名字
     * @param nameCardStr    身份证号
     * @param isUseTrueCache 是否使用缓存证件信息
     */
    private void startFaceVerify(final String nameStr, final String nameCardStr, final boolean isUseTrueCache) {
        // The loading view is removed before the SDK takes over the screen; this is also how the
        // permission success path clears it.
        Loading.getInstance().remove();
        // The anonymous LPFaceParam returns the captured final arguments from its getters, so the
        // SDK gets the same name and ID that reached this method.
        LPFaceClient.getInstance().start(new LPFaceParam() {
            @Override
            public String getName() {//姓名 必须
                return nameStr;
            }

            @Override
            public String getIdNo() {   //证件号码 必须
                return nameCardStr;
            }

            @Override
            public String getTenantId() {   // 租户标识 必须
                return Utils.isSingleB() ? FACE_TENANT_ID_SINGLE_B : FACE_TENANT_ID;
            }

        }, new LPFaceResultCallBack() {
            @Override
            public void onSuccess(String s) {
                // A successful verification leads to a refresh of identity info.
                RecruitDispatchManager.getIdentityInfo(mContext);
            }

            @Override
            public void onFailed(LPFaceError e) {
                // A null error, or one with an empty code, gets the generic connection-problem
                // toast and is logged with that text. Any other error is first logged with
                // e.toString() as type realname_face_5, then handled by its code.
                if(e!=null&&!TextUtils.isEmpty(e.getCode())) {
                    TapeLog.create("REAuth").setCode("realname_face_failed")
                            .setType("realname_face_5")
                            .setMsg(e.toString())
                            .send();
                    // Each code takes one path: "-LP10003" opens the fallback dialog; "-LP10010"
                    // refreshes identity info as on success, with no toast; "-LP10000"
                    // re-registers the SDK on the top Activity and then toasts; any other code
                    // only toasts. Example: code "-LP10010" goes straight to getIdentityInfo.
                    switch (e.getCode()) {
                        case "-LP10003":
                            showSdkError(nameStr, nameCardStr, isUseTrueCache);
                            break;
                        case "-LP10010":
                            RecruitDispatchManager.getIdentityInfo(mContext);
                            break;
                        case "-LP10000":
                            initSdk(ActivityTaskManager.getInstance().getTopActivity());
                            // The SDK's own message is shown when present, and the generic
                            // connection-problem string otherwise; the default branch does the
                            // same.
                            if (!TextUtils.isEmpty(e.getMsg())) {
                                LPToast.normal(e.getMsg());
                            } else {
                                LPToast.normal(mContext.getResources().getString(R.string.recruit_label_connection_problem));
                            }
                            break;
                        default:
                            if (!TextUtils.isEmpty(e.getMsg())) {
                                LPToast.normal(e.getMsg());
                            } else {
                                LPToast.normal(mContext.getResources().getString(R.string.recruit_label_connection_problem));
                            }
                            break;
                    }
                }else{
                    LPToast.normal(mContext.getResources().getString(R.string.recruit_label_connection_problem));
                    TapeLog.create("REAuth").setCode("realname_face_failed")
                            .setType("realname_face_5")
                            .setMsg(mContext.getResources().getString(R.string.recruit_label_connection_problem))
                            .send();
                }

            }
        });


    }

    /**
     * SDK出现问题，需要在进行一次兜底校验
     *
     * @param nameStr        姓名
     * @param nameCardStr    身份证
     * @param isUseTrueCache 是否使用缓存证件信息
     */
    public void showSdkError(final String nameStr, final String nameCardStr, final boolean isUseTrueCache) {
        // Built on RecruitApplication's top Activity and cancelable, unlike the permission dialog;
        // cancel or the left button leaves the check unfinished.
        BaseTwoButtonTitleDialog twoDialog = new BaseTwoButtonTitleDialog(RecruitApplication.getInstance().getTopActivity());
        twoDialog.setCancelable(true);
        twoDialog.setTitleStr("重要提示").setContent(mContext.getResources().getString(R.string.recruit_auth_sdk_failure_info))
                .setLeft(mContext.getResources().getString(R.string.recruit_cancel)).setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        }).setRight(mContext.getResources().getString(R.string.recruit_agree)).setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                dialog.dismiss();
                // A true flag means the ID number came from the server already, so nothing is
                // resubmitted and only identity info is refreshed; otherwise the name and ID typed
                // in are posted first.
                if (isUseTrueCache) {
                    RecruitDispatchManager.getIdentityInfo(mContext);
                } else {
                    submitIDName(nameStr, nameCardStr);
                }
            }
        }).show();
    }

    /**
     * 提交证件姓名
     *
     * @param nameStr     姓名
     * @param nameCardStr 身份证号
     */
    private void submitIDName(String nameStr, String nameCardStr) {
        // Posts the name and ID to the submit-id-cert endpoint. Only success refreshes identity
        // info; onFail and noNet just run RequestCallBack's default handling.
        NameIdParam param = new NameIdParam(nameStr, nameCardStr);
        new ENet<BaseResult>(mContext)
                .url("/api/com.calrero.rcert.identity.submit-id-cert")
                .param(param)
                .clazz(BaseResult.class)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult buff) {
                        RecruitDispatchManager.getIdentityInfo(mContext);
                    }

                    @Override
                    public void onFail(BaseResult buff) {
                        super.onFail(buff);
                    }

                    @Override
                    public void noNet(HttpErrorProxy error) {
                        super.noNet(error);
                    }
                });
    }


    /**
     * 获取之前保留的证件信息
     */
    public void getIdentityCard(final String nameStr) {
        // The request sends an empty BaseCertificateParam; the server's reply carries the stored
        // certificate number in data.certNumberReal.
        BaseCertificateParam param = new BaseCertificateParam();
        new ENet<RealCardResult>(mContext)
                .url("/api/com.calrero.rcert.identity.get-identity-sensitive-info")
                .param(param)
                .clazz(RealCardResult.class)
                .doRequest(new INet.RequestCallBack<RealCardResult>() {
                    @Override
                    public void onSuccess(RealCardResult result) {
                        // Only a non-empty certNumberReal moves on to the permission step, with
                        // the cache flag true. Missing data only removes the loading view and ends
                        // the flow with no message.
                        if (result.data != null && !TextUtils.isEmpty(result.data.certNumberReal)) {
                            initPermission(nameStr, result.data.certNumberReal, true);
                        } else {
                            Loading.getInstance().remove();
                        }
                    }

                    @Override
                    public void onFail(RealCardResult buff) {
                        // After the callback's default failure handling, the loading view is
                        // removed, because the flow stops here.
                        super.onFail(buff);
                        Loading.getInstance().remove();
                    }

                    @Override
                    public void noNet(HttpErrorProxy error) {
                        super.noNet(error);
                        Loading.getInstance().remove();
                    }
                });
    }

    /**
     * SDK注册
     */
    public void initSdk(final Context context) {
        // Registers the SDK with the given context. The config's host is FACE_HOST, and its app id
        // is chosen by Utils.isSingleB() in the same way as the tenant id.
        LPFaceClient.getInstance().init(context, new LPFaceConfig() {
            @Override
            public String getHost() {
                return FACE_HOST;
            }

            @Override
            public String getAppId() {
                return Utils.isSingleB() ? FACE_APP_ID_SINGLE_B : FACE_APP_ID;
            }
        });
    }

}
