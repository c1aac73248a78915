/*
 * Asks for consent once before third-party SDKs are used, and keeps each answer as a flag read and
 * written through SDKSafeSpUtils. checkToLaunch chooses a dialog title, dialog content and a flag
 * for the given SDK code. If the flag is already set, or no Context can be found, it calls the
 * callback with false at once. Otherwise it shows a dialog whose primary button sets the flag and
 * then calls the callback with true. isSDKAccepted and setSDKAccepted read and write a separate
 * set of flags for AliFace, AliPay, WechatPay and WalletPay. checkToLaunch has no case for these
 * four codes, so they reach its default branch.
 */
package com.calrero.recruit.util;

import android.content.Context;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.widget.dialog.LPRDialog;
import com.calrero.td.base.sdk.SDKSafeSpUtils;

import java.lang.annotation.Documented;

/**
 * 三方SDK工具类
 */
public class ThirdSDKManager {

    /**
     * 三方SDK定义
     */
    @Documented
    public @interface SDK {
        /**
         * These are plain int constants declared inside an annotation type. UNDEFINED is 0, and
         * the others are distinct values from 1 to 15, so the switch statements below can dispatch
         * on them. Nothing restricts which ints callers pass. An unlisted value falls through each
         * switch without matching a case.
         */
        int UNDEFINED = 0x0;
        int WechatOpenSDK = 0x1;
        int DTShareKit = 0x2;
        int AMapKit = 0x3;
        int Argo = 0x4;
        int TRTCSDK = 0x5;
        int AliFace = 0x6;
        int HotFix = 0x7;
        int AliPay = 0x8;
        int WechatPay = 0x9;
        int WechatAuth = 10;
        int WalletPay = 11;
        int FSShareSDK = 12;
        int CompWXShareSDK = 13;
        int AMapKitANDLOCATION = 14;
        int ArgoTencent = 15;
    }

    /**
     * Receives the outcome of checkToLaunch. next(true) comes only from the dialog's primary
     * button. next(false) comes from every path that shows no dialog.
     */
    public interface Callback {
        /**
         * 结束,下一步
         *
         * @param showProtocolDialog 是否弹出过协议弹窗
         */
        void next(boolean showProtocolDialog);
    }

    /**
     * 判断某个 SDK 是否已告知
     *
     * @param sdk 如：SDK#AliFace
     */
    public static boolean isSDKAccepted(@SDK int sdk) {
        // Only four codes have a stored flag to read. Every other listed code breaks out, as does
        // any unlisted value, and the method then returns false.
        switch (sdk) {
            case SDK.WechatOpenSDK:
                break;
            case SDK.DTShareKit:
                break;
            case SDK.AMapKit:
                break;
            case SDK.Argo:
                break;
            case SDK.TRTCSDK:
                break;
            case SDK.AliFace:
                return SDKSafeSpUtils.hasInitAliyunFace();
            case SDK.HotFix:
                break;
            case SDK.AliPay:
                return SDKSafeSpUtils.hasInitAliPay();
            case SDK.WechatPay:
                return SDKSafeSpUtils.hasInitWXPay();
            case SDK.WechatAuth:
                break;
            case SDK.WalletPay:
                return SDKSafeSpUtils.hasInitWalletPay();
            case SDK.FSShareSDK:
                break;
            case SDK.CompWXShareSDK:
                break;
            case SDK.AMapKitANDLOCATION:
                break;
            case SDK.ArgoTencent:
                break;
        }
        return false;
    }

    /**
     * 设置某个 SDK 是否已读
     *
     * @param sdk 如：SDK#AliFace
     */
    public static void setSDKAccepted(@SDK int sdk) {
        // Writes the flag that isSDKAccepted reads, for the same four codes. For any other code it
        // does nothing, so isSDKAccepted still returns false for that code after this call.
        switch (sdk) {
            case SDK.WechatOpenSDK:
                break;
            case SDK.DTShareKit:
                break;
            case SDK.AMapKit:
                break;
            case SDK.Argo:
                break;
            case SDK.TRTCSDK:
                break;
            case SDK.AliFace:
                SDKSafeSpUtils.setAliyunFaceInit();
                break;
            case SDK.HotFix:
                break;
            case SDK.AliPay:
                SDKSafeSpUtils.setAliPayInit();
                break;
            case SDK.WechatPay:
                SDKSafeSpUtils.setWXPayInit();
                break;
            case SDK.WechatAuth:
                break;
            case SDK.WalletPay:
                SDKSafeSpUtils.setWalletPayInit();
                break;
            case SDK.FSShareSDK:
                break;
            case SDK.CompWXShareSDK:
                break;
            case SDK.AMapKitANDLOCATION:
                break;
            case SDK.ArgoTencent:
                break;
        }
    }


    /**
     * 判断某个 SDK 是否告知，如果没有，弹出隐私声明
     */
    public static void checkToLaunch(Context pActivity, @SDK final int pSDK, final Callback pCallback) {
        // Each case below fills these four locals. title and content go into the dialog, hasInit
        // decides whether the dialog is shown, and SDKAction is the flag write that runs when the
        // user agrees.
        String title = "";
        String content = "";
        boolean hasInit = false;
        Runnable SDKAction = null;
        switch (pSDK) {
            case SDK.WechatOpenSDK:
                title = Utils.getResString(R.string.recruit_wechatopensdk_agreement_title);
                // Each share case builds its content by joining a fixed prefix naming the target
                // app to the shared recruit_sharesdk_agreement_content string.
                content = "平台将调用微信" + Utils.getResString(R.string.recruit_sharesdk_agreement_content);
                hasInit = SDKSafeSpUtils.hasInitWXShare();
                // The flag write is wrapped in a Runnable instead of being done here. That way it
                // happens only when the user agrees in the dialog, and not merely because the
                // check ran.
                if (!hasInit) {
                    SDKAction = new Runnable() {
                        @Override
                        public void run() {
                            SDKSafeSpUtils.setWXShareInit();
                        }
                    };
                }
                break;
            case SDK.DTShareKit:
                title = Utils.getResString(R.string.recruit_dtsharekit_agreement_title);
                content = "平台将调用钉钉" + Utils.getResString(R.string.recruit_sharesdk_agreement_content);
                hasInit = SDKSafeSpUtils.hasInitDDShare();
                if (!hasInit) {
                    SDKAction = new Runnable() {
                        @Override
                        public void run() {
                            SDKSafeSpUtils.setDDShareInit();
                        }
                    };
                }
                break;
            case SDK.AMapKit:
                title = Utils.getResString(R.string.recruit_amapkit_agreement_title);
                content = Utils.getResString(R.string.recruit_amapkit_agreement_content);
                hasInit = SDKSafeSpUtils.hasInitGaoDe();
                if (!hasInit) {
                    SDKAction = new Runnable() {
                        @Override
                        public void run() {
                            SDKSafeSpUtils.setGaoDeInit();
                        }
                    };
                }
                break;
            case SDK.Argo:
                title = Utils.getResString(R.string.recruit_argo_agreement_title);
                content = Utils.getResString(R.string.recruit_argo_agreement_content);
                hasInit = SDKSafeSpUtils.hasInitShengWang();
                if (!hasInit) {
                    SDKAction = new Runnable() {
                        @Override
                        public void run() {
                            SDKSafeSpUtils.setShengWangInit();
                        }
                    };
                }
                break;
            case SDK.TRTCSDK:
                title = Utils.getResString(R.string.recruit_trtcsdk_agreement_title);
                content = Utils.getResString(R.string.recruit_trtcsdk_agreement_content);
                hasInit = SDKSafeSpUtils.hasInitTXTRTC();
                if (!hasInit) {
                    SDKAction = new Runnable() {
                        @Override
                        public void run() {
                            SDKSafeSpUtils.setTXTRTCgInit();
                        }
                    };
                }
                break;
            case SDK.WechatAuth:
                title = Utils.getResString(R.string.recruit_wechatauth_agreement_title);
                content = Utils.getResString(R.string.recruit_wechatauth_agreement_content);
                hasInit = SDKSafeSpUtils.hasInitWXAuth();
                if (!hasInit) {
                    SDKAction = new Runnable() {
                        @Override
                        public void run() {
                            SDKSafeSpUtils.setWXAuthInit();
                        }
                    };
                }
                break;
            case SDK.FSShareSDK:
                // FSShareSDK and CompWXShareSDK reuse the DTShareKit title resource. Only the
                // content prefix and the flag tell these cases apart.
                title = Utils.getResString(R.string.recruit_dtsharekit_agreement_title);
                content = "平台将调用飞书" + Utils.getResString(R.string.recruit_sharesdk_agreement_content);
                hasInit = SDKSafeSpUtils.hasInitFeishuShare();
                if (!hasInit) {
                    SDKAction = new Runnable() {
                        @Override
                        public void run() {
                            SDKSafeSpUtils.setFeishuShareInit();
                        }
                    };
                }
                break;
            case SDK.CompWXShareSDK:
                title = Utils.getResString(R.string.recruit_dtsharekit_agreement_title);
                content = "平台将调用企业微信" + Utils.getResString(R.string.recruit_sharesdk_agreement_content);
                hasInit = SDKSafeSpUtils.hasInitCompWXShare();
                if (!hasInit) {
                    SDKAction = new Runnable() {
                        @Override
                        public void run() {
                            SDKSafeSpUtils.setCompWXShareInit();
                        }
                    };
                }
                break;
            case SDK.AMapKitANDLOCATION:
                // AMapKitANDLOCATION shares the AMapKit title but has its own content and its own
                // flag, so consent given for AMapKit does not count here. ArgoTencent relates to
                // Argo in the same way.
                title = Utils.getResString(R.string.recruit_amapkit_agreement_title);
                content = Utils.getResString(R.string.recruit_amapkit_and_loaciton_agreement_content);
                hasInit = SDKSafeSpUtils.hasInitVedioAuthGaoDe();
                if (!hasInit) {
                    SDKAction = new Runnable() {
                        @Override
                        public void run() {
                            SDKSafeSpUtils.setVedioAuthGaoDeInit();
                        }
                    };
                }
                break;
            case SDK.ArgoTencent:
                title = Utils.getResString(R.string.recruit_argo_agreement_title);
                content = Utils.getResString(R.string.recruit_argo_agreement_content1);
                hasInit = SDKSafeSpUtils.hasInitTRTCShengWang();
                if (!hasInit) {
                    SDKAction = new Runnable() {
                        @Override
                        public void run() {
                            SDKSafeSpUtils.setTRTCShengWangInit();
                        }
                    };
                }
                break;
            // Reached by UNDEFINED, HotFix, AliFace, AliPay, WechatPay, WalletPay and any unlisted
            // value. No flag is checked and no dialog is shown.
            default:
                // 不需要弹出告知的 SDK
                if (pCallback != null) {
                    pCallback.next(false);
                }
                return;
        }
        // The SDK was already accepted, so the dialog is skipped and false tells the caller that
        // no dialog appeared.
        if (hasInit) {
            if (pCallback != null) {
                pCallback.next(false);
            }
            return;
        }
        if (pActivity == null) {
            // A null Context falls back to the application's top activity so the dialog still has
            // a window to attach to.
            pActivity = RecruitApplication.getInstance().getTopActivity();
        }
        if (pActivity == null) {
            // With no activity at all, the caller proceeds and no consent is recorded, so the same
            // check runs again on the next call.
            if (pCallback != null) {
                pCallback.next(false);
            }
            return;
        }
        // The anonymous listener can only capture effectively final locals, and SDKAction is
        // reassigned inside the switch, so it is copied into a final local here.
        final Runnable set = SDKAction;
        LPRDialog.OnClickListener listener = new LPRDialog.OnClickListener() {
            @Override
            public void onClick(int which) {
                // The flag is written before next(true), so code that runs from the callback, such
                // as another checkToLaunch for the same SDK, already finds hasInit true.
                if (set != null) {
                    set.run();
                }
                if (pCallback != null) {
                    pCallback.next(true);
                }
            }
        };
        // Only the primary button is given the listener. The secondary button gets null, so
        // choosing it neither records consent nor calls pCallback from this method.
        LPRDialog build = new LPRDialog.Builder().title(title).content(content).primary(Utils.getResString(R.string
                .recruit_sdk_agreement_agree), listener).secondary(Utils.getResString(R.string.recruit_cancel), null)
                .build(pActivity);
        build.show();
    }
}
