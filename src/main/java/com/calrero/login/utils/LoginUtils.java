/*
 * Static helpers shared by the login screens: a tap throttle, conversion of passport login results
 * into success or failure beans, persisted flags, phone dialing behind an explanatory dialog,
 * clickable highlighted text and a fixed legal-record footer, input-text checks, tlog reporting
 * keyed on the first letter of an event id, and page launching. Web pages go through isRecruitApp,
 * which picks the recruit or the apply web-view manager. Native pages start from the top activity
 * of LPActivityStackManager, falling back to the application context. The only field written after
 * class load is lastClickTime, guarded by synchronizing the static isFastClick methods.
 */
package com.calrero.login.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.core.utils.LPPackageUtils;
import com.calrero.login.LoginApplication;
import com.calrero.login.R;
import com.calrero.login.activity.RegisterSelectCountryActivity;
import com.calrero.login.activity.VisitorModeActivity;
import com.calrero.login.activity.VisitorModeIntroduceActivity;
import com.calrero.login.interfaces.OnSpanClickListener;
import com.calrero.lovebridge.manager.BridgeApplyTempProviderManager;
import com.calrero.lovebridge.manager.BridgeRecruitProviderManager;
import com.calrero.passport.beans.result.LoginInfo;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.passport.net.result.login.LoginResult;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.sdk.passport.PassportCallBackAdapter;
import com.calrero.td.base.sdk.passport.PassportLoginFailBean;
import com.calrero.td.base.sdk.passport.PassportLoginSuccessBean;
import com.calrero.td.base.sdk.passport.PassportManager;
import com.calrero.td.base.utils.AppUtils;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.td.base.versionupdate.OnVersionUpdateListener;
import com.calrero.td.base.versionupdate.VersionUpdateBean;
import com.calrero.td.base.versionupdate.VersionUpdateManager;
import com.calrero.td.base.versionupdate.VersionUpdateUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.request.LPTLogManager;

public class LoginUtils {

    private static Gson gson = new Gson();
    /**
     * Time in milliseconds of the last tap accepted by isFastClick, shared by every caller in the
     * process; it starts at zero, so the first check returns false.
     */
    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        return isFastClick(300);
    }

    /**
     * Returns true when the call comes less than imt ms after the last accepted tap, and only
     * accepted taps move lastClickTime forward. Example with imt 300: a tap at 1000 is accepted,
     * one at 1200 is rejected without updating, and one at 1350 is accepted because 1350 - 1000 =
     * 350.
     */
    public synchronized static boolean isFastClick(int imt) {
        long time = System.currentTimeMillis();
        if ((time - lastClickTime) < imt) {
            return true;
        } else {
            lastClickTime = time;
        }
        return false;
    }

    /**
     * Copies the user id, identity, success flag and type from the result's LoginInfo and tags the
     * bean with loginMode; returns null when result or its data is null.
     */
    public static PassportLoginSuccessBean beanExchange(LoginResult result, String loginMode) {
        if (result == null || result.data == null) {
            return null;
        }
        LoginInfo info = result.data;
        PassportLoginSuccessBean bean = new PassportLoginSuccessBean();
        bean.setCurrentUserId(info.currentUserId);
        bean.setIdentity(info.identity);
        bean.setSuccess(info.success);
        bean.setType(info.type);
        bean.setLoginMode(loginMode);
        return bean;
    }

    /**
     * Carries the error code and message over with loginMode; a null result gives null.
     */
    public static PassportLoginFailBean beanExchange(ErrorResult result, String loginMode) {
        if (result == null) {
            return null;
        }
        PassportLoginFailBean bean = new PassportLoginFailBean();
        bean.setCode(result.getCode());
        bean.setMsg(result.getMsg());
        bean.setLoginMode(loginMode);
        return bean;
    }

    /**
     * Stored through SPUtils under a fixed key, so the flag survives restarts; isClickPrivacy
     * reads it back and gives false when it was never set.
     */
    public static void setClickPrivacy(boolean clickPrivacy) {
        SPUtils.put("SP_CLICK_PRIVACY", clickPrivacy);
    }

    public static boolean isClickPrivacy() {
        return SPUtils.getBoolean("SP_CLICK_PRIVACY", false);
    }

    public static boolean isDebug() {
        return LPPackageUtils.isDebug();
    }

    /**
     * 通过接口获取版本数据，需要强制升级时弹出升级弹窗
     *
     * @param hostActivity 寄主Activity
     */
    public static void showForceUpdateDialog(final FragmentActivity hostActivity) {
        // 猎招登录不检查
        if (isRecruitApp()) {
            return;
        }
        // The check runs asynchronously and the listener keeps hostActivity; the dialog appears
        // only when VersionUpdateUtils judges the returned version a forced update, so optional
        // updates show nothing here.
        VersionUpdateManager.getInstance().updateVersion(new OnVersionUpdateListener() {
            @Override
            public void onVersionUpdate(VersionUpdateBean versionUpdateBean) {
                if (VersionUpdateUtils.isForceUpdate(versionUpdateBean)) {
                    VersionUpdateUtils.showForceUpdateDialogFragment(hostActivity, versionUpdateBean);
                }
            }
        });
    }

    /**
     * 拨打电话
     *
     * @param activity   上下文环境
     * @param phoneNumber   电话号码
     */
    public static void dialNumber(final FragmentActivity activity, String phoneNumber) {
        // Empty or null numbers return at once, before any dialog is shown.
        if(TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        String tmpPhoneNum = phoneNumber;
        // 解析及拔打电话
        if (!tmpPhoneNum.startsWith("tel")) {
            tmpPhoneNum = "tel" + ":" + tmpPhoneNum;
        }
        // Hyphens are removed after the scheme is added, e.g. 123-456 becomes tel:123456.
        final String telUrl = tmpPhoneNum.replaceAll("-", "");
        try {
            // Dialing waits for the dialog's right button; ACTION_DIAL only opens the dialer with
            // the number filled in, and a device without a dialer just logs the
            // ActivityNotFoundException.
            showPermissionPopupDialogFragment(activity, new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                @Override
                public void onRightBtnClick(TDPopupDialogFragment dialogFragment, View v) {
                    super.onRightBtnClick(dialogFragment, v);
                    Uri uri = Uri.parse(telUrl);
                    final Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出权限说明弹窗
     *
     * @param activity        上下文环境
     * @param OnBtnClickListener 弹窗点击事件
     */
    private static void showPermissionPopupDialogFragment(FragmentActivity activity,
            DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment> OnBtnClickListener) {
        // The dialog is not cancelable; its button click is passed to OnBtnClickListener.
        TDPopupDialogFragment fragment = new TDPopupDialogFragment.Builder()
                .setOneBtn(false)
                .setRightBtnContent("我知道了")
                .setOneBtn(true)
                .setCancelable(false)
                .setContent("开启电话信息，方便在面试邀请页面中给面试官打电话；方便在消息聊天中拨打电话；方便在关于我们页面给客服拨打电话。").setTitle("该功能需要拨打电话权限")
                .setClickListener(OnBtnClickListener)
                .create();
        fragment.safeShow(activity);
    }

    /**
     * 文字高亮，并可点击
     */
    public static SpannableString getHighLightText(String text, OnSpanClickListener listener, String... highLights) {
        int color = ContextCompat.getColor(LoginApplication.getContext(), R.color.color_base_FF6644);
        return getHighLightText(text, color, listener, highLights);
    }

    /**
     * 文字高亮，并可点击
     */
    public static SpannableString getHighLightText(String text, final int color, final OnSpanClickListener listener, final String... highLights) {
        // Null text returns null rather than an empty string.
        if (text == null) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        //开始设置高亮
        for (final String highLight : highLights) {
            // Each highlight found in text gets one span over its first occurrence only, located
            // with indexOf; repeats and absent highlights stay plain, e.g. in "x y x" with
            // highlight "x" only range 0..1 is clickable. Taps reach the span only if the TextView
            // uses LinkMovementMethod, which this method does not set.
            if (text.contains(highLight)) {
                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Draws the highlight colour with no underline or shadow, replacing
                        // ClickableSpan's default link look.
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }

                    @Override
                    public void onClick(View widget) {
                        // The instrumentation enter and exit calls bracket the click; any
                        // exception from AspectExecution is swallowed so the listener still
                        // receives the tapped word.
                        NBSActionInstrumentation.onClickEventEnter(widget, this);
                        try {
                            AspectExecution.onViewClick(widget);
                        } catch (Exception e) {
                        }
                        if (listener != null) {
                            listener.onSpanClick(highLight);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, text.indexOf(highLight), text.indexOf(highLight) + highLight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }

        return spannableString;
    }

    /**
     * 打开webview页面
     *
     * @param url
     */
    public static void startWebViewActivity(String url) {
        // Recruit app builds open the recruit provider's web view; every other build uses the
        // apply provider.
        if (isRecruitApp()) {
            startRecruitWebViewActivity(url);
        } else {
            startApplyWebViewActivity(url);
        }
    }

    /**
     * 顾主打开webview页面
     *
     * @param url
     */
    public static void startRecruitWebViewActivity(String url) {
        BridgeRecruitProviderManager.getInstance().startRecruitWebViewActivity(url);
    }

    /**
     * 求职打开webview页面
     *
     * @param url
     */
    public static void startApplyWebViewActivity(String url) {
        BridgeApplyTempProviderManager.getInstance().startApplyWebViewActivity(url);
    }

    /***
     * 返回dp px值
     * @param dp
     */
    public static int dp2px(int dp){
        // Converts with the application display density and truncates toward zero: at density
        // 2.75, 5 dp is 13.75 and returns 13.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, LoginApplication.getContext().getResources().getDisplayMetrics());
    }

    /**
     * 隐藏键盘
     *
     * @param mActivity
     */
    public static void hideKeyBoard(Activity mActivity) {
        // A focused view is required because its window token is what the input method hides
        // against; a missing activity, focus or service makes this a no-op.
        if (mActivity == null || mActivity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 返回是否为有效请求失败（msg不为空而且code不是-10000001）
     * @param res
     */
    public static boolean handleErrorStatus(final ErrorResult res){
        if(res == null){
            return false;
        }

        if(TextUtils.isEmpty(res.getMsg())){
            return false;
        }

        // A null code differs from the literal, so a result with a message but no code yields
        // true.
        if ("-10000001".equals(res.getCode())) {
            return false;
        } else{
            return true;
        }
    }

    public static void quitAccount(Context activity) {
        BridgeApplyTempProviderManager.getInstance().quitAccount(activity);
    }

    /**
     * 获取输入框有效内容
     * @param editText
     */
    public static String getInputValidContent(EditText editText) {
        // A null EditText gives an empty string, the same as the no-content case.
        if (editText == null) {
            return "";
        }
        return getInputValidContent(editText.getText());
    }

    /**
     * 获取输入框有效内容
     * @param editable
     */
    public static String getInputValidContent(Editable editable) {
        // Text made only of spaces and line breaks yields an empty string; anything else is
        // trimmed at both ends, e.g. "  ab  " becomes "ab".
        if (editTextHasContent(editable)) {
            return editable.toString().trim();
        }
        return "";
    }

    /**
     * 判断输入框是否有内容输入
     *
     * @param text
     */
    public static boolean editTextHasContent(CharSequence text) {
        return text != null && editTextHasContent(text.toString());
    }

    /**
     * 判断输入框是否有内容输入
     *
     * @param text
     */
    public static boolean editTextHasContent(String text) {
        // Content means something other than spaces and line breaks: CRLF, CR and LF are removed,
        // then text holding only spaces counts as empty, so " \n " returns false. A tab or other
        // whitespace counts as content. A null string falls to TextUtils.isEmpty and returns false
        // before replaceAll is reached.
        if (hasBreakLine(text)) {
            text = text.replaceAll("\r\n", "");     // 回车换行
            text = text.replaceAll("\r", "");       // 回车
            text = text.replaceAll("\n", "");       // 换行
            return !(TextUtils.isEmpty(text) || TextUtils.isEmpty(text.replaceAll(" ", "")));
        } else {
            return !(TextUtils.isEmpty(text) || TextUtils.isEmpty(text.replaceAll(" ", "")));
        }
    }

    /**
     * 是否有换行
     *
     * @param text
     */
    private static boolean hasBreakLine(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (text.contains("\r\n") || text.contains("\r") || text.contains("\n")) {
            return true;
        }
        return false;
    }

    /**
     * 不带参数的tlog上报
     * @param value
     */
    public static void sendTLog(String value) {
        // The first character of value picks the channel, ignoring case: p passes value as the
        // first argument of sendTlogP, c and s as the third argument of sendTlogC or sendTlogS,
        // and any other first character sends nothing. Empty or null values return early, which
        // also keeps substring from failing.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String type = value.substring(0, 1);
        if ("p".equalsIgnoreCase(type)) {
            LPTLogManager.getInstance().sendTlogP(value, "", "");
        } else if ("c".equalsIgnoreCase(type)) {
            LPTLogManager.getInstance().sendTlogC("", "", value, "");
        } else if ("s".equalsIgnoreCase(type)) {
            LPTLogManager.getInstance().sendTlogS("", "", value, "");
        }
    }

    /**
     * 带参数的tlog上报
     * @param value
     * @param object
     */
    public static void sendTLog(String value, Object object) {
        // Same routing as the one-argument version, with object in place of the last empty string.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String type = value.substring(0, 1);
        if ("p".equalsIgnoreCase(type)) {
            LPTLogManager.getInstance().sendTlogP(value, "", object);
        } else if ("c".equalsIgnoreCase(type)) {
            LPTLogManager.getInstance().sendTlogC("", "", value, object);
        } else if ("s".equalsIgnoreCase(type)) {
            LPTLogManager.getInstance().sendTlogS("", "", value, object);
        }
    }

    public static void initLawRecord(TextView lawRecordView) {
        // LinkMovementMethod lets the ClickableSpans receive taps; lawRecordView must not be null.
        lawRecordView.setMovementMethod(LinkMovementMethod.getInstance());
        lawRecordView.setText(getLawSpannableString());
    }

    private static SpannableString getLawSpannableString() {
        // Four lines of record numbers, licence labels and a contact line joined by separators and
        // newlines; every character counts toward the offsets below.
        String text = "京公网安备11010502035189号" + "丨" + "津ICP备15007986号-27A" + "\n" +
                "ICP经营许可证：合字B2-20160007" + "丨" + "算法备案信息" + "\n" +
                "人力资源服务许可证" + "丨" + "营业执照" + "丨" + "投诉举报制度" + "\n" +
                "企业服务热线和算法推荐/未成年人举报渠道：" + "\n" + "400-0000-000、report@company.example";

        SpannableString result = new SpannableString(text);
        int textLen = text.length();

        // 以下区间对应上面文本中各段的位置
        addBeiAanClick(result, 0, 20, "http://www.beian.gov.cn/portal/registerSystemInfo?recordcode=11010502035189");
        addBeiAanClick(result, 21, 39, "https://beian.miit.gov.cn");
        addBeiAanClick(result, 40, 62, TDBaseUrlConstants.LAW_RECORD_ICP_HE);
        addBeiAanClick(result, 63, 69, TDBaseUrlConstants.LAW_RECORD_ALGORITHM);
        addBeiAanClick(result, 70, 79, TDBaseUrlConstants.LAW_RECORD_HR);
        addBeiAanClick(result, 80, 84, TDBaseUrlConstants.LAW_RECORD_BUSINESS_LICENSE);
        addBeiAanClick(result, 85, 91, TDBaseUrlConstants.LAW_RECORD_REPORT);
        // The contact line gets an empty url, so it receives only the gray styling and no click.
        addBeiAanClick(result, 92, textLen, "");

        return result;
    }

    private static void addBeiAanClick(SpannableString result, int start, int end, final String url) {
        // Only a non-empty url gets a ClickableSpan, which opens the page through
        // startWebViewActivity.
        if (!TextUtils.isEmpty(url)) {
            result.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    try {
                        AspectExecution.onViewClick(widget);
                    } catch (Exception e) {
                    }
                    LoginUtils.startWebViewActivity(url);
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Every range, linked or not, also gets this span, which sets the gray colour and turns
        // the underline off.
        result.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#cccccc"));
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 是否猎招主app
     */
    public static boolean isRecruitApp() {
        return AppUtils.isRecruitApp();
    }

    public static void startCountrySelectPage() {
        startActivity(RegisterSelectCountryActivity.class);
    }

    public static void startVisitorPage() {
        startActivity(VisitorModeActivity.class);
    }

    public static void startVisitorIntroducePage() {
        startActivity(VisitorModeIntroduceActivity.class);
    }

    private static <T extends Activity> void startActivity(Class<T> targetActivity) {
        // Uses the top activity of the stack, else the application; null means neither exists and
        // nothing starts.
        Context context = getLunchContext();
        if (context == null) return;

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent(context, targetActivity);
            context.startActivity(intent);
            // Started from an Activity, the page opens in the same task with the forward slide
            // transition.
            activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
        } else {
            Intent intent = new Intent(context, targetActivity);
            // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, and
            // it cannot apply a transition.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static Context getLunchContext() {
        Activity activity = LPActivityStackManager.getInstance().getTopActivity();
        Context context = activity != null ? activity : LoginApplication.getInstance().getApplication();
        return context;
    }

    public static void autoLogin(PassportCallBackAdapter<LoginResult> adapter) {
        PassportManager.getInstance().autoLogin(adapter);
    }
}
