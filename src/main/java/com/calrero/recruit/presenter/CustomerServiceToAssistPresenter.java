/*
 * Starts a video session with customer service for identity checking. contactServer asks for
 * camera, microphone and storage permissions and proceeds to startChatVideo only when microphone
 * and camera are actually granted. startChatVideo fetches video-service info through
 * ReAuthoriseModel and builds a ReVideoAuthParam from the caller's certificate data and the
 * returned task id. It stores that param in the static ReAuthoriseModel.sVideoAuthParam, then
 * opens CustomerServiceAuthActivity with the same values. The view supplies the Activity; when it
 * returns null, contactServer does nothing and startChatVideo skips navigation.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calrero.permission.LPPermission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.activity.certification.CustomerServiceAuthActivity;
import com.calrero.recruit.bean.model.ReAuthoriseModel;
import com.calrero.recruit.net.param.auth.ReVideoAuthParam;
import com.calrero.recruit.net.result.auth.ReAuthVideoInfoResult;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ICustomerServiceToAssistView;
import com.calrero.widget.toast.LPToast;

import java.util.List;

/**
 * 转人工
 */
public class CustomerServiceToAssistPresenter {

    private Context mContext;
    private ICustomerServiceToAssistView mView;

    public CustomerServiceToAssistPresenter(Context context, ICustomerServiceToAssistView view) {
        mContext = context;
        mView = view;
    }

    /**
     * All four arguments pass through unchanged to startChatVideo, where isFromAuthFail ends up on
     * the shared ReVideoAuthParam.
     */
    public void contactServer(final String certIdtype, final String name, final String certNo, final boolean isFromAuthFail) {
        final Activity activity = mView.getActivity();
        if (activity != null) {
            RPermission.with(activity)
                    .permission("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                            "android.permission.WRITE_EXTERNAL_STORAGE")
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantPermissions) {
                            // The re-check after onSucceed requires only RECORD_AUDIO and CAMERA,
                            // so a refused storage permission does not stop the video session.
                            if (LPPermission.hasPermission(activity, "android.permission.RECORD_AUDIO", "android.permission.CAMERA")) {
                                startChatVideo(certIdtype,name,certNo,isFromAuthFail);
                            } else {
                                LPToast.normal("请求权限失败！");
                            }
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions, boolean isAskAgain) {
                            // When the listener reports isAskAgain, the denied list goes to Utils'
                            // always-denied dialog; otherwise only a toast is shown.
                            if (isAskAgain) {
                                Utils.showAlwaysDeniedPermissionDialog(activity, deniedPermissions);
                            } else {
                                LPToast.normal("请求权限失败！");
                            }
                        }
                    }).start();
        }

    }

    private void startChatVideo(final String certIdtype, final String name, final String certNo, final boolean isFromAuthFail) {
        // The activity is read once here and captured by the callback, so the null test in
        // onSuccess checks this value, not a later one.
        final Activity activity=mView.getActivity();
        ReAuthoriseModel authoriseModel = new ReAuthoriseModel();
        // Only onSuccess is overridden; failures and network errors fall to RequestCallBack's
        // default handling.
        authoriseModel.getVideoServiceInfo(new INet.RequestCallBack<ReAuthVideoInfoResult>() {
            @Override
            public void onSuccess(ReAuthVideoInfoResult result) {
                if (activity != null &&  result.isValid()) {
                    ReVideoAuthParam videoAuthParam = new ReVideoAuthParam();
                    // Null or empty certIdtype defaults to "1": "" gives "1", while "2" stays "2".
                    if (TextUtils.isEmpty(certIdtype)) {
                        videoAuthParam.identitySupportInputVo.certIdType = "1";
                    } else {
                        videoAuthParam.identitySupportInputVo.certIdType = certIdtype;
                    }
                    videoAuthParam.identitySupportInputVo.certName = name;
                    videoAuthParam.identitySupportInputVo.certNumber = certNo;
                    ReVideoAuthParam.Body body = new ReVideoAuthParam.Body();
                    // The body carries the task id as a String, while the builder below receives
                    // result.data.taskId directly.
                    body.taskId = String.valueOf(result.data.taskId);
                    videoAuthParam.setMsgBody(body);
                    videoAuthParam.isFromAuthFail = isFromAuthFail;
                    // Other code reads this static field after this callback returns; each
                    // successful call replaces the previous value.
                    ReAuthoriseModel.sVideoAuthParam = videoAuthParam;

                    CustomerServiceAuthActivity.Builder builder = new CustomerServiceAuthActivity.Builder();
                    // Card number, type and name are read back from videoAuthParam, so the
                    // activity gets the defaulted certIdType rather than the raw argument.
                    builder.setTaskId(result.data.taskId)
                            .setCardNo(videoAuthParam.identitySupportInputVo.certNumber)
                            .setCardType(videoAuthParam.identitySupportInputVo.certIdType)
                            .setName(videoAuthParam.identitySupportInputVo.certName)
                            .startActivity(activity);
                }
            }
        });
    }
}
