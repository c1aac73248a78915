/*
 * Gates use of third-party SDKs behind a stored user consent. requestSDKPermission checks the
 * consent saved under the SDK's name and, if it is granted, reports true immediately. Otherwise it
 * shows a non-cancelable agree/disagree dialog, stores the choice and reports it to the optional
 * callback. On agreement only, it also posts an agreement log for the given scene. SDKSafeSpUtils
 * handles the consent storage.
 */
package com.calrero.live.utils;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.SaveModel;
import com.calrero.td.base.net.param.AgreementSDKLogParam;
import com.calrero.td.base.sdk.SDKSafeSpUtils;

public class LivePermissionUtil {

    public static void requestSDKPermission(final FragmentActivity activity, final PermissionSDK sdk, final SaveScene saveScene, final ICommonCallback<Boolean> callback){
        if(sdk == null) return;
        if(hasSDKPermission(sdk.getSdkName())){
            if(callback != null)
                callback.onCommonCallback(true);
            return;
        }else {
            // setCancelable(false) stops the dialog from being dismissed without a choice, so the
            // outcome comes from one of the two buttons.
            new TDPopupDialogFragment.Builder().setTitle(sdk.getRequestTitle()).setContent(sdk.getRequestContent()
            ).setCancelable(false).setLeftBtnContent("不同意").setRightBtnContent("同意开启").setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                @Override
                public void onRightBtnClick(TDPopupDialogFragment dialog, View v) {
                    super.onRightBtnClick(dialog, v);
                    // Consent is saved before the callback runs, so code in the callback sees it
                    // through hasSDKPermission.
                    saveSDKPermission(sdk.getSdkName(), true);
                    if(callback != null)
                        callback.onCommonCallback(true);
                    // saveScene is only dereferenced here, so it must be non-null whenever the
                    // user can agree.
                    new SaveModel().toSaveSDKAgreementLog(activity, new AgreementSDKLogParam(saveScene.getValue(), new AgreementSDKLogParam.Data(sdk.getRequestTitle(), sdk.getRequestContent(), "")));
                }

                @Override
                public void onLeftBtnClick(TDPopupDialogFragment dialog, View v) {
                    super.onLeftBtnClick(dialog, v);
                    // A refusal is stored as well, but no agreement log is sent for it.
                    saveSDKPermission(sdk.getSdkName(), false);
                    if(callback != null)
                        callback.onCommonCallback(false);
                }
            }).create().safeShow(activity);
        }
    }

    public enum PermissionSDK {
        /**
         * sdkName is the storage key for consent, and the title and content fill both the dialog
         * and the agreement log.
         */
        NAME_SDK_LIVE_VIDEO("NAME_SDK_LIVE_VIDEO","直播功能授权","为向您提供多样化直播服务，平台将调用由腾讯提供的直播SDK、腾讯云提供的即时通讯IM SDK向您提供直播观看、互动、直播内容回放等直播相关服务。");

        private String sdkName;
        private String requestTitle;
        private String requestContent;


        PermissionSDK(String sdkName, String requestTitle, String requestContent) {
            this.sdkName = sdkName;
            this.requestTitle = requestTitle;
            this.requestContent = requestContent;
        }

        public String getSdkName() {
            return sdkName;
        }

        public String getRequestTitle() {
            return requestTitle;
        }

        public String getRequestContent() {
            return requestContent;
        }
    }


    public enum SaveScene {
        /**
         * The value is sent as the scene field of the agreement log.
         */
        SS_LIVE("live-直播");

        private String value;

        SaveScene(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static boolean hasSDKPermission(String sdkName){
        return SDKSafeSpUtils.hasSDKPermission(sdkName);
    }
    private static void saveSDKPermission(final String sdkName, boolean hasLease){
        SDKSafeSpUtils.saveSDKPermission(sdkName, hasLease);
    }
}
