/*
 * Drives the first-launch consent sequence through chained dialogs whose answers persist in
 * preferences. Accepting the main agreement dialog leads to in-house SDK setup, then the agreed
 * flag, then the SDK agreement dialog. Refusing it opens a reminder dialog that either closes
 * every activity or loops back to the main dialog. The SDK dialog stores whether third-party SDKs
 * may start, marks itself shown and activates OAID on either answer. Highlighted agreement names
 * in each dialog open the matching web page.
 */
package com.calrero.guide.utils;

import androidx.fragment.app.FragmentActivity;

import com.calrero.core.interfaces.OnCompleteListener;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.guide.dialog.PrivacyDialogFragment;
import com.calrero.guide.listener.OnSpanClickListener;
import com.calrero.lovebridge.manager.BridgeLoginProviderManager;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.net.param.AgreementLogParam;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.td.base.uuid.UUIdManager;

public class PermissionDialogUtils {


    /**
     * 显示猎聘隐私协议弹窗 v1
     *
     * @param hostActivity 主Activity
     */
    public static void showPermissionDialog(FragmentActivity hostActivity) {
        // Once agreement is stored, the whole sequence is skipped, including the SDK dialog.
        if (hasAgreeLPPermission()) {
            return;
        }
        // This completion listener runs only from the accept button of the main dialog.
        showLPPermissionDialogV1(hostActivity, new OnCompleteListener() {
            @Override
            public void onComplete() {
                // The flag is written only after accept, so a refusal leaves it unset and the next
                // call shows the main dialog again.
                setAgreeLPPermission();
                // Skipped when the SDK dialog's flag is already stored; either of that dialog's
                // buttons sets it.
                if (hasSDKPermissionDialogShown()) {
                    return;
                }
                showSDKPermissionDialog(hostActivity);
            }
        });
    }

    /**
     * 显示猎聘隐私协议弹窗 v1
     *
     * @param hostActivity     主Activity
     * @param completeListener 隐私权限弹窗完成监听器
     */
    private static void showLPPermissionDialogV1(FragmentActivity hostActivity, final OnCompleteListener completeListener) {
        // Cancelable is turned off, and each button dismisses the dialog itself before moving on.
        new PrivacyDialogFragment.Builder()
                .setTitle("用户服务协议及信息保护政策")
                .setContent(getLPPermissionContentV1())
                .setCancelable(false)
                .setShowCode("S000267358")
                .setLeftClickCode("C000267360")
                .setRightClickCode("C000267359")
                .setAgreementLogParam(new AgreementLogParam("S0065", 3))
                .setClickListener(new PrivacyDialogFragment.OnPrivacyDialogClickListener() {
                    @Override
                    public void onClickRefuse(PrivacyDialogFragment dialogFragment) {
                        if (null != dialogFragment) {
                            dialogFragment.safeDismiss();
                        }
                        // Refusal does not exit directly; it opens the reminder dialog, which
                        // offers exit or a return to this dialog.
                        showLPPermissionDialogV2(hostActivity);
                    }

                    @Override
                    public void onClickAccept(PrivacyDialogFragment dialogFragment) {
                        if (null != dialogFragment) {
                            dialogFragment.safeDismiss();
                        }
                        // In-house setup runs before the completion callback, so it comes before
                        // storing the agreed flag and showing the SDK dialog.
                        GuideUtils.initSelfSDK();
                        if (null != completeListener) {
                            completeListener.onComplete();
                        }
                    }
                })
                .create()
                .safeShow(hostActivity);
    }

    /**
     * 显示猎聘隐私协议弹窗 v2
     *
     * @param hostActivity 主Activity
     */
    private static void showLPPermissionDialogV2(FragmentActivity hostActivity) {
        new PrivacyDialogFragment.Builder()
                .setTitle("温馨提示")
                .setContent(getLPPermissionContentV2())
                .setCancelable(false)
                .setLeftClickText("拒绝并退出")
                .setRightClickText("我再看看")
                .setClickListener(new PrivacyDialogFragment.OnPrivacyDialogClickListener() {
                    @Override
                    public void onClickRefuse(PrivacyDialogFragment dialogFragment) {
                        if (null != dialogFragment) {
                            dialogFragment.safeDismiss();
                        }
                        // The left button closes every activity on the stack through the stack
                        // manager, leaving consent unstored.
                        LPActivityStackManager.getInstance().finishAllActivity();
                    }

                    @Override
                    public void onClickAccept(PrivacyDialogFragment dialogFragment) {
                        if (null != dialogFragment) {
                            dialogFragment.safeDismiss();
                        }
                        // The right button restarts from showPermissionDialog; since agreement is
                        // still unset, the main dialog appears again.
                        showPermissionDialog(hostActivity);
                    }
                })
                .create()
                .safeShow(hostActivity);
    }

    /**
     * 显示SDK隐私协议弹窗
     * @param activity FragmentActivity
     */
    private static void showSDKPermissionDialog(FragmentActivity activity) {
        new PrivacyDialogFragment.Builder()
                .setTitle("平台安全及推送服务协议")
                .setSubtitle("亲爱的用户，欢迎来到猎聘：")
                .setContent(getSDKPermissionContent())
                .setCancelable(false)
                .setShowCode("S000267361")
                .setLeftClickCode("C000267363")
                .setRightClickCode("C000267362")
                .setAgreementLogParam(new AgreementLogParam("S0092", 3))
                .setClickListener(new PrivacyDialogFragment.OnPrivacyDialogClickListener() {
                    @Override
                    public void onClickRefuse(PrivacyDialogFragment dialogFragment) {
                        // Refusal stores a false allow flag and marks the dialog shown, so it is
                        // not offered again; OAID is still activated.
                        GuideUtils.setAllowInitThirdSDK(false);
                        setSDKPermissionDialogShown();
                        active();
                        if (null != dialogFragment) {
                            dialogFragment.safeDismiss();
                        }
                    }

                    @Override
                    public void onClickAccept(PrivacyDialogFragment dialogFragment) {
                        // Accept stores the allow flag and the shown flag first. It then calls
                        // preLoadPhoneNumber on the login bridge, dismisses the dialog, runs the
                        // third-party SDK chain and activates OAID.
                        GuideUtils.setAllowInitThirdSDK(true);
                        setSDKPermissionDialogShown();
                        BridgeLoginProviderManager.getInstance().preLoadPhoneNumber();
                        if (null != dialogFragment) {
                            dialogFragment.safeDismiss();
                        }
                        initThirdSDK();
                        active();
                    }
                })
                .create()
                .safeShow(activity);
    }

    /**
     * 隐私协议弹框v1内容
     */
    private static CharSequence getLPPermissionContentV1() {
        // The bracketed titles and the visitor-mode marker in this text must match the keys passed
        // below exactly, or they get no span.
        String mContentText = "亲爱的用户，欢迎来到猎聘：\n\n" +
                "为保障用户权益，请您仔细阅读《猎聘用户服务协议》和《个人信息保护政策》的条款内容，粗体标识条款您应重点阅读。您点击『同意』，即表示您已充分阅读、理解且接受前述协议的全部条款内容。特别地，猎聘需向您说明如下内容：\n\n" +
                "如您希望快速体验猎聘平台职位列表浏览功能，您可点击了解并开启【游客模式】。\n\n" +
                "1. 猎聘已使用符合业界标准的安全防护措施保护您提供的信息，防止数据遭到未经授权的访问、公开披露、使用、修改，避免数据损坏、丢失。\n\n" +
                "2. 猎聘重视未成年人的信息保护，如您为未满十六周岁的未成年人，请您立即告知您的监护人或法定代理人并由前述人员陪同立即终止使用平台，切勿向平台提供任何个人信息。\n\n" +
                "3.猎聘平台区分基本业务功能及扩展业务功能，以实现获取个人信息的最小化。点击同意前述协议不视为您已向平台授权扩展业务功能所涉及的个人信息。\n\n" +
                "4. 猎聘接入第三方SDK在收集您的信息前会以明示方式告知您并获取您的授权。\n\n" +
                "猎聘将尽全力保障您的合法权益，为您提供优质的产品和服务！\n";
        // The listener receives the exact key, so each contains test matches one key. The two
        // agreement titles open their web pages, and the visitor-mode key opens the visitor
        // introduction page.
        return GuideUtils.getHighLightText(mContentText, new OnSpanClickListener() {
            @Override
            public void onSpanClick(String spanText) {
                if (spanText.contains("《猎聘用户服务协议》")) {
                    GuideUtils.startWebViewActivity(TDBaseUrlConstants.CALRERO_LICENSE);
                } else if (spanText.contains("《个人信息保护政策》")) {
                    GuideUtils.startWebViewActivity(TDBaseUrlConstants.CALRERO_PRIVACY);
                } else if (spanText.contains("【游客模式】")) {
                    BridgeLoginProviderManager.getInstance().startVisitorIntroducePage();
                }
            }
        }, "【游客模式】", "《猎聘用户服务协议》", "《个人信息保护政策》");
    }

    /**
     * 隐私协议弹框v2内容
     */
    private static CharSequence getLPPermissionContentV2() {
        String mText = "如您未同意《猎聘用户服务协议》及《个人信息保护政策》，根据相关法律法规之规定，很遗憾平台将无法为您提供包括基本服务在内的所有服务。\n";
        // Highlights only the two agreement titles; each opens the same web page as in the main
        // dialog.
        return GuideUtils.getHighLightText(mText, new OnSpanClickListener() {
            @Override
            public void onSpanClick(String spanText) {
                if (spanText.contains("《猎聘用户服务协议》")) {
                    GuideUtils.startWebViewActivity(TDBaseUrlConstants.CALRERO_LICENSE);
                } else if (spanText.contains("《个人信息保护政策》")) {
                    GuideUtils.startWebViewActivity(TDBaseUrlConstants.CALRERO_PRIVACY);
                }
            }
        }, "《猎聘用户服务协议》", "《个人信息保护政策》");
    }

    /**
     * SDK隐私协议弹框内容
     */
    private static CharSequence getSDKPermissionContent() {
        String text = "根据相关法律、行政法规、部门规章和规范性文件的规定，猎聘将平台服务区分为基本业务功能及扩展业务功能。《平台安全及推送服务协议》旨在向您说明平台安全及推送相关服务内容及个人信息保护相关事项并获取您的授权同意。";
		// The single highlighted title opens the SDK privacy page.
		return GuideUtils.getHighLightText(text, new OnSpanClickListener() {
			@Override
			public void onSpanClick(String spanText) {
				if (spanText.contains("《平台安全及推送服务协议》")) {
					GuideUtils.startWebViewActivity(TDBaseUrlConstants.SDK_PRIVACY);
				}
			}
		}, "《平台安全及推送服务协议》");
    }

    /**
     * Private delegate, so the accept handler calls the shared third-party SDK chain in
     * GuideUtils.
     */
    private static void initThirdSDK() {
        GuideUtils.initThirdSDK();
    }

    /**
     * 用户是否同意了猎聘的用户协议及隐私协议
     *
     * @return true:用户同意了用户协议及隐私协议
     */
    public static boolean hasAgreeLPPermission() {
        // In this code the key is written only by setAgreeLPPermission, which is called from the
        // accept path of the main dialog.
        return SPUtils.getBoolean("GUIDE_KEY_DIALOG_LP_PERMISSION_SHOW");
    }

    public static void setAgreeLPPermission() {
        SPUtils.put("GUIDE_KEY_DIALOG_LP_PERMISSION_SHOW", true);
    }

    private static void setSDKPermissionDialogShown() {
        SPUtils.put("GUIDE_KEY_DIALOG_SDK_PERMISSION_SHOW", true);
    }

    public static boolean hasSDKPermissionDialogShown() {
        // Set by either SDK dialog button; the main dialog's completion callback checks it before
        // offering that dialog.
        return SPUtils.getBoolean("GUIDE_KEY_DIALOG_SDK_PERMISSION_SHOW");
    }

    /**
     * Called after both SDK dialog answers, so OAID activation does not depend on third-party
     * consent.
     */
    private static void active() {
        //单独激活OAID
        UUIdManager.getInstance().activeWithOAID();
    }
}
