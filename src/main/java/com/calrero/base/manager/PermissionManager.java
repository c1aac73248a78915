/*
 * Puts runtime permission requests and SDK consent prompts behind popup dialogs. requestPermission
 * answers at once for an empty list, an unsafe activity or permissions already held. Otherwise it
 * shows an explanation dialog and only starts the LPPermission request when the right button is
 * pressed; denials lead to a dialog pointing the user to system settings. requestSDKPermission and
 * requestLocationPermission check a consent flag stored through SDKSafeSpUtils, log an exposure
 * event, show an agree/disagree dialog, log the choice and, on agreement, save the choice and
 * submit an agreement log through SaveModel. The static maps hold dialog texts and event codes,
 * looked up by exact permission display name or SDK name.
 */
package com.calrero.base.manager;

import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.calrero.base.bean.PermissionDialogBean;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.permission.LPPermission;
import com.calrero.permission.PermissionListener;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.SaveModel;
import com.calrero.td.base.net.param.AgreementSDKLogParam;
import com.calrero.td.base.sdk.SDKSafeSpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限封装
 */
public class PermissionManager {
    /**
     * 权限弹框的内容
     */
    private static final Map<String, PermissionDialogBean> permissionDialogBeans = new HashMap<>();

    static {
        // Keys are the display names callers pass as permName to requestPermission;
        // showPermissionPopupDialogFragment reads title and Content from the looked-up bean, so
        // permName must be one of these six keys.
        permissionDialogBeans.put("手机存储", new PermissionDialogBean(
                "该功能需要文件存储权限", "开启文件存储权限，方便清理缓存、存储图片、上传简历、更新应用。"
        ));
        permissionDialogBeans.put("手机定位", new PermissionDialogBean(
                "该功能需要定位权限", "为向您提供根据地理位置找寻附近职位的服务，示例和高德地图将会在此场景收集您的位置信息。若您拒绝，您将无法使用前述功能，但不会影响示例平台其他基本业务功能。"
        ));
        permissionDialogBeans.put("相机", new PermissionDialogBean(
                "该功能需要相机权限", "开启相机权限，拍照上传图像、在聊天界面发送图片、在意见反馈和举报中上传图片、在工作经历里拍照解析文字、进行视频面试。"
        ));
        permissionDialogBeans.put("电话", new PermissionDialogBean(
                "该功能需要拨打电话权限", "开启电话信息，方便在面试邀请页面中给面试官打电话；方便在消息聊天中拨打电话；方便在关于我们页面给客服拨打电话。"
        ));
        permissionDialogBeans.put("麦克风", new PermissionDialogBean(
                "该功能需要麦克风权限", "开启麦克风权限，方便在聊天界面发送语音、进行视频面试和语音通话"
        ));
        permissionDialogBeans.put("日历", new PermissionDialogBean(
                "该功能需要日历权限", "开启日历权限，方便在面试邀请中添加面试时间到日历，避免错过面试。"
        ));
    }

    /**
     * Maps an SDK name to a pair of dialog title (first) and full description (second); both
     * halves are sent in the agreement log after the user agrees.
     */
    private static final Map<String, Pair<String, String>> sdkInfo = new HashMap<>();

    static {
        sdkInfo.put("NAME_SDK_WX_SHARE", new Pair<>("分享功能授权", "平台将调用微信提供的SDK向您提供分享相关服务（包含职位分享、简历分享、直播分享、HR主页分享、简历优化等场景）。"));
        sdkInfo.put("NAME_SDK_WX_WITHDRAWAL", new Pair<>("提现功能授权", "平台将调用微信提供的SDK向您提供微信提现相关服务"));
        sdkInfo.put("NAME_SDK_AUDIO_TALK", new Pair<>("相机及麦克风权限授权", "为向您提供视频面试等功能，平台需向您获取如下授权：\n" +
                "· 平台将调用上海兆言网络科技提供的声网SDK向您提供视频面试功能。\n" +
                "· 为向您提供聊天界面发送语音、语音输入、视频/语音通话、客服协助视频认证等相关功能，我们需获取您的设备麦克风权限。\n" +
                "· 为向您提供人脸识别、客服协助视频认证、拍照上传图像（如，头像、企业LOGO、意见反馈等）、在聊天界面发送图片、扫一扫登录PC端、视频面试等拍照或视频相关功能，我们需获取您的设备摄像头权限。"));
        sdkInfo.put("NAME_SDK_VIDEO_TALK", new Pair<>("地图服务授权", "平台将调用高德提供的第三方软件开发工具包（SDK）向您提供地图查看、职位所在地选择功能。"));
    }

    /**
     * 授权弹框展示、同意、不同意时上报的埋点编号
     */
    private static final Map<String, String> sdkTypeS = new HashMap<>();
    /**
     * NAME_SDK_WX_WITHDRAWAL appears in sdkInfo but in none of these three maps, so its event-code
     * lookups yield null.
     */
    private static final Map<String, String> sdkTypeCAgree = new HashMap<>();
    private static final Map<String, String> sdkTypeCDisagree = new HashMap<>();

    static {
        sdkTypeS.put("NAME_SDK_VIDEO_TALK", "S000267373");
        sdkTypeS.put("NAME_SDK_WX_SHARE", "S000267368");
        sdkTypeS.put("NAME_SDK_AUDIO_TALK", "S000267385");

        sdkTypeCAgree.put("NAME_SDK_VIDEO_TALK", "C000267377");
        sdkTypeCAgree.put("NAME_SDK_WX_SHARE", "C000267371");
        sdkTypeCAgree.put("NAME_SDK_AUDIO_TALK", "C000267386");

        sdkTypeCDisagree.put("NAME_SDK_VIDEO_TALK", "C000267378");
        sdkTypeCDisagree.put("NAME_SDK_WX_SHARE", "C000267372");
        sdkTypeCDisagree.put("NAME_SDK_AUDIO_TALK", "C000267387");
    }

    /**
     * 申请权限
     *
     * @param activity    申请权限的页面
     * @param permName    权限名称
     * @param requestListener 用于返回申请的结果
     * @param permissions 权限列表
     */
    public static void requestPermission(final FragmentActivity activity, final CharSequence permName, final OnRequestListenerAdapter<String[]> requestListener, final String... permissions) {
        //申请空权限，直接回调成功
        if (permissions == null || permissions.length <= 0) {
            // A null or empty array counts as success, and the listener gets that same null or
            // empty array back.
            if (requestListener != null) {
                requestListener.onSuccess(permissions);
            }
            return;
        }

        //页面已经销毁，直接回调失败
        if (!BaseUtils.isActivitySafe(activity)) {
            if (requestListener != null) {
                requestListener.onFail("页面不安全，无法请求权限");
            }
            return;
        }

        //已经授权，回调试成功
        if (LPPermission.hasPermission(activity, permissions)) {
            if (requestListener != null) {
                requestListener.onSuccess(permissions);
            }
            return;
        }

        // permName must be non-null here because toString() is called on it. The system request
        // waits until the explanation dialog's right button is pressed.
        showPermissionPopupDialogFragment(activity, permName.toString(), new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
            @Override
            public void onRightBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                super.onRightBtnClick(dialogFragment, view);

                //开始申请权限
                LPPermission.with(activity)
                        .permission(permissions)
                        .callback(new PermissionListener() {

                            @Override
                            public void onSucceed(int requestCode, List<String> grantPermissions) {
                                //「彻底拒绝」后，需要再次校验权限，看看是否完全授予
                                if (LPPermission.hasPermission(activity, permissions)) {
                                    if (requestListener != null) {
                                        requestListener.onSuccess(permissions);
                                    }
                                } else {
                                    // Passing false makes a later cancel in the settings dialog
                                    // report "用户拒绝了该权限" rather than "-2".
                                    notifyUserAfterAlwaysDenied(activity, permName, false, requestListener);
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions, boolean alwaysDenied) {
                                //永久拒绝需要弹窗提醒用户授权
                                if (alwaysDenied) {
                                    // Only this path passes true, so only a permanent denial can
                                    // end in the "-2" failure message.
                                    notifyUserAfterAlwaysDenied(activity, permName, true, requestListener);
                                } else {
                                    //用户主动拒绝了权限
                                    if (requestListener != null) {
                                        // An ordinary denial fails right away, without the
                                        // settings dialog.
                                        requestListener.onFail("用户拒绝了该权限");
                                    }
                                }
                            }
                        }).start();
            }
        });
    }

    /**
     * 显示权限话术弹框
     *
     * @param activity          fragmentActivity
     * @param permName          权限名称
     * @param leftRightListener 按钮监听
     */
    public static void showPermissionPopupDialogFragment(FragmentActivity activity, String permName, DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment> leftRightListener) {

        // The dialog is not cancelable, so it only closes through its button; requestPermission
        // overrides only onRightBtnClick, and that click is what starts the request. The bean is
        // looked up twice, once for content and once for title.
        new TDPopupDialogFragment.Builder()
                .setOneBtn(false)
                .setRightBtnContent("我知道了")
                .setOneBtn(true)
                .setCancelable(false)
                .setContent(getPermissionDialogBean(permName).Content)
                .setTitle(getPermissionDialogBean(permName).title)
                .setClickListener(leftRightListener)
                .create()
                .safeShow(activity);
    }

    /**
     * 授权失败后，友好弹出权限申请框，引导用户到设置里打开权限
     *
     * @param permName      权限名称
     * @param alwaysDenied  是否彻底拒绝
     * @param requestListener  设置回调
     * */
    private static void notifyUserAfterAlwaysDenied(final FragmentActivity activity, final CharSequence permName, final boolean alwaysDenied, final OnRequestListenerAdapter<String[]> requestListener) {
        // The right button opens the app settings page and does not call the listener; only the
        // left button reports failure. After going to settings, the caller receives no callback
        // from this dialog.
        new TDPopupDialogFragment.Builder()
                .setCancelable(false)
                .setContent(permName + "权限获取失败，请去系统设置开启权限")
                .setRightBtnContent("去设置")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                        super.onRightBtnClick(dialogFragment, view);
                        LPPermission.openDefineSetting(activity).execute();
                    }

                    @Override
                    public void onLeftBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                        super.onLeftBtnClick(dialogFragment, view);
                        if (requestListener != null) {
                            // "-2" lets callers tell a permanent denial apart from a plain
                            // refusal, which carries the text message.
                            requestListener.onFail(alwaysDenied ? "-2" : "用户拒绝了该权限");
                        }
                    }
                }).create().safeShow(activity);
    }

    /**
     * 权限话术的内容
     *
     * @param permName 权限名称
     */
    private static PermissionDialogBean getPermissionDialogBean(String permName) {
        return permissionDialogBeans.get(permName);
    }

    /**
     * 向用户申请SDK的授权
     *
     * @param activity 申请权限的页面
     * @param sdkType  sdk的类型
     * @param content  sdk的内容
     */
    public static void requestSDKPermission(final FragmentActivity activity, String sdkType, CharSequence content, String saveSceneType, ICommonCallback<Boolean> callback) {
        // Delegates with an empty scene.
        requestSDKPermission(activity, sdkType, content, "", saveSceneType, callback);
    }
    
    /**
     * 向用户申请SDK的授权
     *
     * @param activity      申请权限的页面
     * @param sdkName       sdk的名称
     * @param content       sdk的内容
     * @param scene         场景（此重载不向下传递，使用空场景）
     * @param saveSceneType 保存授权日志的场景
     */
    public static void requestSDKPermission(final FragmentActivity activity, final String sdkName, final CharSequence content, final String scene, String saveSceneType, final ICommonCallback<Boolean> callback) {
        // Passes an empty string both for scene and for sdkUrl, so neither reaches the dialog
        // logging or the agreement log.
        requestSDKPermission(activity, sdkName, content, "", saveSceneType, "", callback);
    }
    
    /**
     * 向用户申请SDK的授权
     *
     * @param activity      申请权限的页面
     * @param sdkName       sdk的名称
     * @param content       sdk的内容
     * @param scene         需要的场景 （可以为””）
     * @param saveSceneType 保存授权日志的场景
     * @param sdkUrl        需要保存的url
     */
    public static void requestSDKPermission(final FragmentActivity activity, final String sdkName, final CharSequence content, final String scene, String saveSceneType, String sdkUrl, final ICommonCallback<Boolean> callback) {
        // An unknown SDK name returns without calling the callback, so a caller waiting on it
        // hears nothing.
        if (!sdkInfo.containsKey(sdkName)) {
            return;
        }

        //如果之前已经授权了sdk，则默认返回true
        if (hasSDKPermission(sdkName)) {
            // Stored consent skips the dialog and all event logging.
            if (callback != null) {
                callback.onCommonCallback(true);
            }
            return;
        }

        //打开授权弹框
        TDAnalyticsUtils.addLogRequest(sdkTypeS.get(sdkName), getScene(scene));

        // The title comes from sdkInfo but the body is the caller's content, while the agreement
        // log below records sdkInfo's own description. Because the dialog is not cancelable, only
        // the two buttons close it.
        new TDPopupDialogFragment.Builder()
                .setTitle(sdkInfo.get(sdkName).first)
                .setContent(content)
                .setCancelable(false)
                .setLeftBtnContent("不同意")
                .setRightBtnContent("同意开启")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                        super.onRightBtnClick(dialogFragment, view);

                        //上报授权日志
                        TDAnalyticsUtils.addLogRequest(sdkTypeCAgree.get(sdkName), getScene(scene));

                        // Agreement is logged first, then persisted, then reported, and only after
                        // the callback is the agreement log submitted.
                        saveSDKPermission(sdkName, true);

                        if (callback != null) {
                            callback.onCommonCallback(true);
                        }

                        Pair<String, String> pair = sdkInfo.get(sdkName);
                        if (pair != null) {
                            // The saved record carries the log scene type, the title, the
                            // description and sdkUrl.
                            new SaveModel().toSaveSDKAgreementLog(activity, new AgreementSDKLogParam(saveSceneType, new AgreementSDKLogParam.Data(pair.first, pair.second,sdkUrl)));
                        }
                    }

                    @Override
                    public void onLeftBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                        super.onLeftBtnClick(dialogFragment, view);

                        //上报不授权日志
                        TDAnalyticsUtils.addLogRequest(sdkTypeCDisagree.get(sdkName), getScene(scene));

                        // The refusal is persisted as well, and the callback then receives false.
                        saveSDKPermission(sdkName, false);


                        if (callback != null) {
                            callback.onCommonCallback(false);
                        }
                    }
                })
                .create()
                .safeShow(activity);
    }

    /**
     * 向用户申请SDK的授权 -- 针对地图服务申请授权
     */
    public static void requestLocationPermission(final FragmentActivity activity, String sdkType, final String scene, String saveScene, final OnRequestListenerAdapter<String[]> requestListener) {
        //页面已经销毁，直接回调失败
        if (!BaseUtils.isActivitySafe(activity)) {
            if (requestListener != null) {
                requestListener.onFail("页面不安全，无法请求权限");
            }
            return;
        }

        //如果之前已经授权了sdk，则默认返回true
        if (hasSDKPermission(sdkType)) {
            // Success is reported with a null array, here and after agreement below, so listeners
            // must not expect the permission list.
            if (requestListener != null) {
                requestListener.onSuccess(null);
            }
            return;
        }

        //打开授权弹框
        TDAnalyticsUtils.addLogRequest(sdkTypeS.get(sdkType), getScene(scene));

        new TDPopupDialogFragment.Builder()
                .setTitle(sdkInfo.get(sdkType).first)
                .setContent(sdkInfo.get(sdkType).second)
                .setCancelable(false)
                .setLeftBtnContent("不同意")
                .setRightBtnContent("同意开启")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                        super.onRightBtnClick(dialogFragment, view);

                        //上报授权日志
                        TDAnalyticsUtils.addLogRequest(sdkTypeCAgree.get(sdkType), getScene(scene));

                        saveSDKPermission(sdkType, true);

                        if (requestListener != null) {
                            requestListener.onSuccess(null);
                        }


                        Pair<String, String> pair = sdkInfo.get(sdkType);
                        if (pair != null) {
                            // This Data constructor takes no URL, unlike the one used in
                            // requestSDKPermission.
                            new SaveModel().toSaveSDKAgreementLog(activity, new AgreementSDKLogParam(saveScene, new AgreementSDKLogParam.Data(pair.first, pair.second)));
                        }
                    }

                    @Override
                    public void onLeftBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                        super.onLeftBtnClick(dialogFragment, view);

                        if (requestListener != null) {
                            // Refusal here is reported and logged but not passed to
                            // saveSDKPermission, and the listener is called before the event is
                            // logged.
                            requestListener.onFail("用户拒绝了SDK授权");
                        }

                        //上报不授权日志
                        TDAnalyticsUtils.addLogRequest(sdkTypeCDisagree.get(sdkType), getScene(scene));
                    }
                })
                .create()
                .safeShow(activity);
    }


    /**
     * 是否已经授权了sdk
     *
     * @param sdkTag sdk的名称
     */
    public static boolean hasSDKPermission(String sdkTag) {
        // Reads the consent flag that saveSDKPermission writes under the same tag.
        return SDKSafeSpUtils.hasSDKPermission(sdkTag);
    }

    /**
     * 存储权限
     */
    private static void saveSDKPermission(String sdkTag, boolean hasPermission) {
        SDKSafeSpUtils.saveSDKPermission(sdkTag, hasPermission);
    }

    public static CharSequence getSDKContent(String sdkTag) {
        // The tag must be a key of sdkInfo, since .second is read from the lookup result directly.
        return sdkInfo.get(sdkTag).second;
    }

    /**
     * Builds the extra parameter for TDAnalyticsUtils.addLogRequest: null or "" gives "", while
     * "resume" gives a map {scene=resume}.
     */
    private static Object getScene(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return "";
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("scene", scene);
            return map;
        }
    }
}
