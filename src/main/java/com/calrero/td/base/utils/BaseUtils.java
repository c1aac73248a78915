/*
 * Static helpers for Android screens: network checks, a loading dialog, URL path encoding, lenient
 * int parsing, file URIs, action-bar setup, soft-keyboard control, input-text checks, and dispatch
 * of server result codes. handleStatus is the hub for responses. It runs SafeFilter first, then
 * for a failed result maps its code to a toast, a forced-logout dialog, an update dialog or an
 * EventBus event, using getWrapperContext to find a FragmentActivity to host dialogs. escapeUrl
 * relies on appendNonPercentPart and the private indexOf to encode path segments piece by piece.
 * The class holds no state besides two public static strings.
 */
package com.calrero.td.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.core.utils.LPNetUtils;
import com.calrero.core.utils.LPPackageUtils;
import com.calrero.safe.SafeFilter;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.bean.result.Nginx;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.R;
import com.calrero.td.base.dialog.MyDialog;
import com.calrero.td.base.manager.SingleDialogManager;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.basedialogfragment.type.LoadingDialogFragment;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BaseUtils {

    public static String UserStoreFileName = "token_store";

    public static String TAG_CLOSE_FORGET_PWD = "tag_close_forget_pwd";

    /**
     * Returns true only when the active network exists, reports connected and is in the CONNECTED
     * state; a missing service, no active network or any exception gives false.
     */
    public static boolean checkNet(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                return info != null && info.isConnected()
                        && info.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 显示或更新加载对话框
     *
     * @param activity       父Activity
     * @param loadingContent 加载文字描述
     * @return 加载对话框实例
     */
    public static LoadingDialogFragment showLoadingDialog(Activity activity, String loadingContent) {
        // The dialog is cancelable. activity must be a FragmentActivity or the cast in the
        // safeShow call throws ClassCastException.
        LoadingDialogFragment loadingDialog = (LoadingDialogFragment) new LoadingDialogFragment.Builder()
                .setLoadingContent(loadingContent)
                .setCancelable(true)
                .create();
        loadingDialog.safeShow((FragmentActivity) activity);
        return loadingDialog;
    }

    /**
     * Returns the text after the last separator, ignoring one trailing slash: "a/b/c/" becomes
     * "a/b/c" and yields "c". Null, empty or "/" gives "", and a string with no separator is
     * returned whole.
     */
    public static String lastPathComponent(String url) {
        if (TextUtils.isEmpty(url) || url.length() < 1 || "/".equals(url)) {
            return "";
        }

        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        // File.separatorChar is '/' on Android, so this splits on URL slashes.
        int lastIndex = url.lastIndexOf(File.separatorChar);
        if (lastIndex == -1) {
            return url;
        } else {
            String lastFileName = url.substring(lastIndex + 1);
            return lastFileName;
        }
    }

    /**
     * Uses UTF-8; see the two-argument overload for the encoding rules.
     */
    public static String escapeUrl(String url) {
        return escapeUrl(url, "utf-8");
    }

    /**
     * 对请求的url 中的中文等字符进行编码，已有的合法 %xx 编码保持不变
     *
     * @param url      需要编码的url
     * @param encoding 编码方式
     * @return 编码后的url
     */
    public static String escapeUrl(String url, String encoding) {
        if (url == null) {
            return null;
        }
        // s keeps the original url, so an UnsupportedEncodingException from an unknown encoding
        // name returns the input unchanged.
        String s = url;
        try {
            // Everything up to and including "://" is copied verbatim; if "://" is absent indexOf
            // gives -1, so startOfPath is 2 and the first two characters are copied as the prefix.
            int startOfPath = url.indexOf("://") + 3;
            String[] pathTokens = url.substring(startOfPath).split("/");
            StringBuilder encodedUrl = new StringBuilder(url.substring(0, startOfPath));
            encodedUrl.append(pathTokens[0]).append('/');

            // Each later path segment is encoded on its own; the slash between segments is
            // restored at the end of each pass except after the last one.
            for (int i = 1; i < pathTokens.length; i++) {
                String pathPart = pathTokens[i];

                int percentIndex = pathPart.indexOf('%');

                if (percentIndex == -1) {
                    // the common case
                    appendNonPercentPart(encodedUrl, pathPart, encoding);
                } else {
                    // something looks like it has already been encoded. Have to check that it's validly
                    // encoded.
                    int startPos = 0;

                    // Walks each % in turn: text before it goes through appendNonPercentPart, then
                    // the % is either kept with two valid hex digits or written as %25. Example
                    // "a%4Gb%41" gives "a%254Gb%41": %4 followed by G is not hex, %41 is kept.
                    while (percentIndex != -1) {
                        // before % can encode everything
                        appendNonPercentPart(encodedUrl, pathPart.substring(startPos, percentIndex),
                                encoding);

                        // A % as the last character has no digits after it.
                        if (percentIndex == pathPart.length() - 1) {
                            // trailing % sign, encode -> %25
                            encodedUrl.append("%25");
                            startPos = pathPart.length();

                            // done for loop
                            percentIndex = -1;
                        } else if (percentIndex < pathPart.length() - 2) {
                            // The else-if above guarantees two characters after the %, so
                            // charAt(percentIndex + 2) below stays in range.
                            final char firstDigit = pathPart.charAt(percentIndex + 1);

                            // want a %25 sign here
                            if (firstDigit == '%') {
                                // we have %% -> encode as %25% to encode the first % sign
                                // the second will get treated next, leading to the %25 sign.
                                encodedUrl.append("%25");
                                startPos = percentIndex + 2;
                                percentIndex = pathPart.indexOf('%', startPos);
                            } else if (!((firstDigit >= '0' && firstDigit <= '9')
                                    || (firstDigit >= 'A' && firstDigit <= 'F')
                                    || (firstDigit >= 'a' && firstDigit <= 'f'))) {
                                // The first character after % is not hex: the % becomes %25 and
                                // scanning resumes right after it, so that character is encoded as
                                // ordinary text.
                                encodedUrl.append("%25");
                                startPos = percentIndex + 1;
                                percentIndex = pathPart.indexOf('%', startPos);
                            } else {
                                // this is the tricky case
                                final char secondDigit = pathPart.charAt(percentIndex + 2);

                                if (!((secondDigit >= '0' && secondDigit <= '9')
                                        || (secondDigit >= 'A' && secondDigit <= 'F') || (secondDigit >= 'a'
                                        && secondDigit <= 'f'))) {
                                    // Only one hex digit follows, so the % is escaped and both
                                    // following characters are later encoded as ordinary text.
                                    encodedUrl.append("%25");
                                    startPos = percentIndex + 1;
                                    percentIndex = pathPart.indexOf('%', startPos);
                                } else {
                                    // both characters after the % sign are valid, no encoding
                                    encodedUrl.append(pathPart.substring(percentIndex, percentIndex + 3));
                                    // A valid escape such as %4a is copied verbatim, letter case
                                    // kept, and skipped.
                                    startPos = percentIndex + 3;
                                    percentIndex = pathPart.indexOf('%', startPos);
                                }
                            }
                        } else {
                            // final % is missing second digit, encode it
                            encodedUrl.append("%25");
                            // Exactly one character follows the %, so "ab%4" becomes "ab%254".
                            startPos = percentIndex + 1;
                            percentIndex = pathPart.indexOf('%', startPos);
                        }
                    }

                    // have to append the rest of the string
                    appendNonPercentPart(encodedUrl, pathPart.substring(startPos), encoding);
                }

                // append the trailing '/'
                if (i < pathTokens.length - 1) {
                    encodedUrl.append('/');
                }
            }

            s = encodedUrl.toString();
        } catch (UnsupportedEncodingException e) {
        }
        return s;
    }

    /**
     * Encodes text that holds no % escapes. URLEncoder handles the runs between the characters ? &
     * = : , ( ) + and space; those characters are kept literally, except space, which is written
     * as %20 rather than URLEncoder's '+'. Example "a b?c=é" with UTF-8 gives "a%20b?c=%C3%A9".
     */
    private static void appendNonPercentPart(StringBuilder sb, String pathPart, String encoding)
            throws UnsupportedEncodingException {
        int firstReservedChar = indexOf(pathPart, "?&=:,()+ ", 0);

        if (firstReservedChar == -1) {
            sb.append(URLEncoder.encode(pathPart, encoding));
        } else {
            int lastReservedChar = 0;

            // Each pass encodes the run before the next reserved character, writes that character,
            // and continues one past it; adjacent reserved characters give empty runs that encode
            // to nothing.
            while (firstReservedChar != -1) {
                sb.append(URLEncoder.encode(pathPart.substring(lastReservedChar, firstReservedChar), encoding));

                char reservedChar = pathPart.charAt(firstReservedChar);

                if (reservedChar == ' ') {
                    sb.append("%20");
                } else {
                    // just append
                    sb.append(reservedChar);
                }

                lastReservedChar = firstReservedChar + 1;
                firstReservedChar = indexOf(pathPart, "?&=:,()+ ", lastReservedChar);
            }

            // need to encode remainder
            sb.append(URLEncoder.encode(pathPart.substring(lastReservedChar), encoding));
        }
    }

    /**
     * Returns the smallest index at or after startPos of any character in chars, or -1 if none
     * occurs. Integer.MAX_VALUE marks not-found while the minimum is taken, and s is scanned once
     * per character in chars.
     */
    private static int indexOf(String s, String chars, int startPos) {
        final int len = chars.length();
        int result = Integer.MAX_VALUE;

        for (int i = 0; i < len; i++) {
            int nextPos = s.indexOf(chars.charAt(i), startPos);
            result = (nextPos == -1 ? result : Math.min(result, nextPos));
        }

        return result == Integer.MAX_VALUE ? -1 : result;
    }

    /**
     * Returns the integer value of a string, or {@code defaultValue} if the
     * string cannot be parsed as an int value.
     *
     * @param radix The radix for parsing the number.
     * @param i     The string to parse.
     * @param deft  The default value.
     * @return The parsed value of the string, or the default value if it cannot
     * be parsed.
     */
    public static int getInt(int radix, String i, int deft) {
        // Null returns deft; surrounding whitespace is trimmed before parsing.
        if (null == i) {
            return deft;
        }
        long intVal = -1;
        try {
            // long to support modulus argument
            intVal = Long.parseLong(i.trim(), radix);
        } catch (NumberFormatException e) {
            return deft;
        }
        // Parsing as long and then casting keeps the low 32 bits: with radix 16, "ffffffff" parses
        // to 4294967295 and returns -1. Text outside the long range throws NumberFormatException
        // and returns deft.
        return (int) intVal;
    }

    /**
     * Returns the integer value of a string, or 0 if the string cannot be
     * parsed as an int value.
     *
     * @param radix The radix for parsing the number.
     * @param i     The string to parse.
     * @return The parsed value of the string, or the default value if it cannot
     * be parsed.
     */
    public static int getInt(int radix, String i) {
        return getInt(radix, i, 0);
    }

    /**
     * Returns the integer value of a string, or 0 if the string cannot be
     * parsed as an int value.
     *
     * @param i The string to parse.
     * @return The parsed value of the string, or the default value if it cannot
     * be parsed.
     */
    public static int getInt(String i) {
        return getInt(10, i);
    }

    /**
     * 描述：获取正确的Uri，解决android7.0以上的兼容性问题
     */
    public static Uri getRightUriWithLocalAddress(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            String authority = "com.selvolia.mishu.fileprovider";
            uri = FileProvider.getUriForFile(context, authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Must be called right after startActivity to affect that transition.
     */
    public static void openActivityAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.tran_next_in,
                R.anim.tran_next_out);
    }

    /**
     * Uses the same transition pair as openActivityAnim; call it right after finish() so it
     * applies to the closing transition.
     */
    public static void finishActivityAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.tran_next_in,
                R.anim.tran_next_out);
    }

    /**
     * Acts only when context is an Activity and actionBar is non-null. Replaces the title and home
     * icon with a custom view inflated from the layout id passed as backImgId, which must contain
     * tv_menu_title. isBs shows the back button, isMainHome shows the logo, and isBack makes the
     * back button finish the activity. Any exception, such as a missing view id, is printed and
     * leaves the bar partly set up.
     */
    public static void setActionBarLayout(final Context context, ActionBar actionBar,
                                          String title, boolean isBs, boolean isMainHome, int backImgId, final boolean isBack) {
        try {
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                if (actionBar != null) {
                    actionBar.setTitle("");
                    actionBar.setDisplayShowHomeEnabled(false);
                    actionBar.setDisplayShowCustomEnabled(true);
                    View actionView = ((LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(backImgId, null);
                    // Gives a transparent background; setBackground exists only from API 16.
                    if (Build.VERSION.SDK_INT < 16) {
                        actionView.setBackgroundDrawable(new ColorDrawable(0));
                    } else {
                        actionView.setBackground(new ColorDrawable(0));
                    }
                    actionBar.setCustomView(actionView, new ActionBar.LayoutParams(
                            ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
                    TextView title_tv = actionView
                            .findViewById(R.id.tv_menu_title);
                    title_tv.setText(title);

                    // ib_menu_back and ib_logo are looked up through the activity, so they must be
                    // findable in its window once the custom view is attached.
                    if (isBs) {
                        activity.findViewById(R.id.ib_menu_back).setVisibility(
                                View.VISIBLE);
                    } else {
                        activity.findViewById(R.id.ib_menu_back).setVisibility(
                                View.GONE);
                    }
                    if (isMainHome) {
                        activity.findViewById(R.id.ib_logo).setVisibility(
                                View.VISIBLE);
                    } else {
                        activity.findViewById(R.id.ib_logo).setVisibility(
                                View.GONE);
                    }
                    activity.findViewById(R.id.ib_menu_back)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Instrumentation enter and exit calls bracket the handler;
                                    // exceptions from the aspect hook are swallowed so they do not
                                    // block the back action.
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    try {
                                        AspectExecution.onViewClick(v);
                                    } catch (Exception e) {

                                    }
                                    // isBack decides whether the back button closes the screen,
                                    // playing the shared transition afterwards.
                                    if (context instanceof Activity && isBack) {
                                        activity.finish();
                                        finishActivityAnim(activity);
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setActionBarLayout(final Context context, ActionBar actionBar,
                                          String title, boolean isBs, boolean isMainHome, int backImgId) {
        // Defaults isBack to true, so the back button finishes the activity.
        setActionBarLayout(context, actionBar, title, isBs, isMainHome, backImgId, true);

    }

    public static boolean handleStatus(Context context, BaseResult baseResult) {
        // Shows error toasts by default.
        return handleStatus(context, true, baseResult);
    }

    /**
     * Returns true only when the result is non-null, passes SafeFilter and has a non-zero flag.
     * For flag 0 it returns false after acting on code: an empty code toasts msg or a generic
     * network error. The listed groups open the force-quit dialog, post
     * VALIDATE_PASSWORD_ACTIVITY, or show the suggest or force update dialog. A fixed set of codes
     * is handled silently, and any other code toasts msg. isPrintError gates only the empty-code
     * and fallback toasts.
     */
    public static boolean handleStatus(Context context, boolean isPrintError, BaseResult baseResult) {

        if (baseResult == null) {
            return false;
        }

        try {
            // The result's nginx field is overwritten with a fixed value before it is passed to
            // SafeFilter.
            baseResult.nginx = new Nginx("ZmxhZzEwMDAxfGlwX1VuaXF1ZUtleToxMC4xMC45My4zMjp8aXBfdWE6MTAuMTAuOTMuMzI6aW9zLXRvbmdkYW8tYXBwLzMuNy4wIChpUGhvbmU7IGlPUyA4LjM7IFNjYWxlLzIuMDApfFVuaXF1ZUtleTp8X2VfbGRfYXV0aF86fF9oX2xkX2F1dGhfOnwxMC4xMC45My4zMg", "");

            boolean needFilter = false;
            try {
                // A true return or any exception from the filter ends handling with false and
                // skips all code dispatch below.
                needFilter = SafeFilter.filter(context, baseResult.code, baseResult.msg, baseResult.nginx);
            } catch (Exception ex) {
                LogUtil.e("Exception :: " + ex.getMessage());
                return false;
            }
            if (needFilter) {
                return false;
            }
            if (baseResult.flag == 0) {
                if (TextUtils.isEmpty(baseResult.code)) {
                    if (isPrintError) {
                        LPToast.normal(TextUtils.isEmpty(baseResult.msg) ? "网络连接错误, 请稍候重试" : baseResult.msg);
                    }
                } else if ("200993017".equals(baseResult.code)) {
                    // Shown even when isPrintError is false; an empty msg yields an empty toast
                    // text.
                    LPToast.normal(!TextUtils.isEmpty(baseResult.msg) ? baseResult.msg : "");
                } else if ("5018".equals(baseResult.code) || "-1401".equals(baseResult.code)) {
                    showForceQuitDialog(context, baseResult.msg);
                } else if ("200993036".equals(baseResult.code)
                        || "5022".equals(baseResult.code)
                        || "5032".equals(baseResult.code)
                        || "-1702".equals(baseResult.code)
                        || "200993025".equals(baseResult.code)
                        || "100813010".equals(baseResult.code)
                        || "200993026".equals(baseResult.code)
                        || "100813009".equals(baseResult.code)
                        || "100813015".equals(baseResult.code)
                        || "200993059".equals(baseResult.code)) {
                    showForceQuitDialog(context, baseResult.msg);
                } else if ("200993057".equals(baseResult.code)
                        || "100813014".equals(baseResult.code)
                        || "200993015".equals(baseResult.code)
                        || "100813004".equals(baseResult.code)
                        || "5301".equals(baseResult.code)
                        || "5302".equals(baseResult.code)) {
                    // Handling is left to EventBus subscribers.
                    EventBus.getDefault().post(new BaseEvent("VALIDATE_PASSWORD_ACTIVITY"));
                } else if ("5034".equals(baseResult.code)) {
                    EventBus.getDefault().post(new BaseEvent("VALIDATE_PASSWORD_ACTIVITY"));
                } else if ("5137".equals(baseResult.code) || "-1701".equals(baseResult.code)) {
                    showForceQuitDialog(context, baseResult.msg);
                } else if ("99998".equals(baseResult.code)) {
                    // Update dialogs appear only when a FragmentActivity can host them; otherwise
                    // nothing is shown and false is still returned.
                    Context wrapperContext = getWrapperContext(context);
                    if (wrapperContext instanceof FragmentActivity) {
                        SingleDialogManager.getInstance().showSuggestUpdateDialog((FragmentActivity) wrapperContext, baseResult.msg);
                    }
                } else if ("99999".equals(baseResult.code)) {
                    Context wrapperContext = getWrapperContext(context);
                    if (wrapperContext instanceof FragmentActivity) {
                        SingleDialogManager.getInstance().showForceUpdateDialog((FragmentActivity) wrapperContext, baseResult.msg);
                    }
                } else if (!("5132".equals(baseResult.code) ||
                        "5133".equals(baseResult.code) ||
                        "5134".equals(baseResult.code) ||
                        "5404".equals(baseResult.code) ||
                        "200993001".equals(baseResult.code) ||
                        "200993016".equals(baseResult.code) ||
                        "16001".equals(baseResult.code) ||
                        "16002".equals(baseResult.code) ||
                        "16009".equals(baseResult.code) ||
                        "16011".equals(baseResult.code) ||
                        "16013".equals(baseResult.code) ||
                        "16003".equals(baseResult.code) ||
                        "16004".equals(baseResult.code) ||
                        "16012".equals(baseResult.code) ||
                        "5413".equals(baseResult.code) ||
                        "5415".equals(baseResult.code) ||
                        "5420".equals(baseResult.code) ||
                        "5425".equals(baseResult.code) ||
                        "5424".equals(baseResult.code) ||
                        "5421".equals(baseResult.code) ||
                        "5432".equals(baseResult.code) ||
                        "5433".equals(baseResult.code) ||
                        "5434".equals(baseResult.code) ||
                        "5446".equals(baseResult.code) ||
                        "5435".equals(baseResult.code) ||
                        "5453".equals(baseResult.code) ||
                        "5454".equals(baseResult.code) ||
                        "5455".equals(baseResult.code) ||
                        "102205001".equals(baseResult.code) ||
                        "103035006".equals(baseResult.code) ||
                        "103035007".equals(baseResult.code) ||
                        "103035008".equals(baseResult.code) ||
                        "2001".equals(baseResult.code) ||
                        "5449".equals(baseResult.code) ||
                        "5408".equals(baseResult.code) ||
                        "5443".equals(baseResult.code) ||
                        "5444".equals(baseResult.code) ||
                        "5450".equals(baseResult.code) ||
                        "666666".equals(baseResult.code) ||
                        "16076".equals(baseResult.code))) {
                    // Codes in the list above fall through with no toast; every other non-empty
                    // code toasts msg when isPrintError is set.
                    if (isPrintError) {
                        LPToast.normal(!TextUtils.isEmpty(baseResult.msg) ? baseResult.msg : "");
                    }
                }
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            // Any runtime failure during dispatch is logged and treated as failure.
            LogUtil.e("Exception :: " + ex.getMessage());
        }
        return false;
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public static void hideKeyBoard(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // 隐藏虚拟键盘
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Picks how to force a logout by host. A null context posts QUIT_LOGIN at once, a login page
     * just toasts msg, and a FragmentActivity gets the shared single dialog. Any other context
     * gets a MyDialog whose click posts QUIT_LOGIN.
     */
    private static void showForceQuitDialog(final Context context, String msg) {
        Context wrapperContext = getWrapperContext(context);
        if (wrapperContext == null) {
            EventBus.getDefault().post(new BaseEvent("QUIT_LOGIN"));
        } else if (isLoginPage(wrapperContext)) {//登录页
            LPToast.normal(msg);
        } else if (wrapperContext instanceof FragmentActivity) {
            SingleDialogManager.getInstance().showForceQuitDialog((FragmentActivity) wrapperContext, msg);
        } else {
            MyDialog.showDialog(wrapperContext, msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {

                    }
                    EventBus.getDefault().post(new BaseEvent("QUIT_LOGIN"));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 是否在登录页
     *
     * @param context
     * @return
     */
    private static boolean isLoginPage(Context context) {
        // Matches by simple class name, so renaming either activity drops it from this check.
        return context != null && (context.getClass().getSimpleName()
                .equals("LoginAndRegisterActivity") || context.getClass().getSimpleName()
                .equals("LoginByPasswordActivity"));
    }

    /**
     * 获得用于包装DialogFragment的对象，如果Context不是DialogFragment支持的包装类型，（如果context为ApplicationContext），那么就去取当前activity，
     * 如果取出null那么还是用Context
     */
    private static Context getWrapperContext(Context context) {
        // Falls back to the top activity of LPActivityStackManager when context is not a
        // FragmentActivity, such as an application context. It falls back to context itself when
        // no activity is on top, so the result is null only when context is null and the stack is
        // empty.
        if (context instanceof FragmentActivity) {
            return context;
        } else {
            Activity activity = LPActivityStackManager.getInstance().getTopActivity();
            if (activity instanceof FragmentActivity) {
                return activity;
            } else if (activity != null) {
                return activity;
            } else {
                return context;
            }
        }
    }

    public static String getErrorMsg(HttpErrorProxy httpErrorProxy) {
        // Offline gives "请连接网络!" without reading httpErrorProxy; online uses its message, or
        // "系统错误" when that is empty.
        return LPNetUtils.isConnected(LPBaseApplication.getApplication()) ? TextUtils.isEmpty(httpErrorProxy.getMessage()) ? "系统错误" : httpErrorProxy.getMessage() : "请连接网络!";
    }

    public static String getErrorMsg(BaseResult baseResult) {
        // A null result or an empty msg falls back to "系统错误".
        return baseResult != null && !TextUtils.isEmpty(baseResult.msg) ? baseResult.msg : "系统错误";
    }

    public static void hideSoftInputKeyBoard(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard to be hidden with no restriction on how it was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void autoShowKeyBoard(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        // A view must be focusable in touch mode for requestFocus to succeed, and the keyboard
        // attaches to the focused view.
        editText.setFocusable(true); // 设置输入框可聚集
        editText.setFocusableInTouchMode(true);
        editText.requestFocus(); // 请求获取焦点
        showSoftInputKeyBoard(context, editText);
    }

    public static void showSoftInputKeyBoard(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 弹起软键盘
     *
     * @param v
     */
    public static void showSoftInput(final View v) {

        if (v == null || v.getContext() == null) {
            return;
        }

        final InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) {
            return;
        }

        // Focus comes first, because showSoftInput only takes effect for the view that currently
        // has input focus.
        v.requestFocus();
        inputManager.showSoftInput(v, 0);
    }

    /**
     * 获得输入框中有效内容的字符串，即可能包含空格的字符串，将其前后空格去除，一些判断中有应用
     *
     * @param editText 输入框控件
     * @return 输入框输入的有效内容字符串
     */
    public static String getInputValidContent(EditText editText) {
        if (null == editText) {
            return "";
        }
        return getInputValidContent(editText.getText());
    }

    /**
     * 获得输入框中有效内容的字符串，即可能包含空格的字符串，将其前后空格去除，一些判断中有应用
     *
     * @param editable 输入框控件的可编辑内容
     * @return 输入框输入的有效内容字符串
     */
    public static String getInputValidContent(Editable editable) {
        // trim strips every leading and trailing character up to U+0020, tabs and newlines
        // included.
        return editTextHasContent(editable) ? editable.toString().trim() : "";
    }

    public static String getInputValidContent(CharSequence charSequence) {
        return editTextHasContent(charSequence) ? charSequence.toString().trim() : "";
    }

    /**
     * 获得输入框中有效内容的长度，不包含前后空格
     *
     * @param editText 输入框控件
     * @return 输入框输入的有效内容长度
     */
    public static int getInputValidLength(EditText editText) {
        if (null == editText) {
            return 0;
        }
        return getInputValidLength(editText.getText());
    }

    /**
     * 获得输入框中有效内容的长度，不包含前后空格
     *
     * @param editable 输入框控件
     * @return 输入框输入的有效内容长度
     */
    public static int getInputValidLength(Editable editable) {
        if (null == editable) {
            return 0;
        }
        return getInputValidLength(editable.toString());
    }

    public static int getInputValidLength(String string) {
        // Example: " ab \n" has content and trims to "ab", giving 2.
        return editTextHasContent(string) ? string.trim().length() : 0;
    }

    /**
     * 判断editText对象中用户输入的有效内容是否存在，即包含在前后加入的多个空格时，也判定为无有效内容输入
     *
     * @param editText 输入框控件
     * @return true - 有内容存在
     * false - 无内容存在
     */
    public static boolean editTextHasContent(EditText editText) {
        return null != editText && editTextHasContent(editText.getText());
    }

    /**
     * 判断editText对象中用户输入的有效内容是否存在，即包含在前后加入的多个空格时，也判定为无有效内容输入
     *
     * @param charSequence editText对象的Text
     * @return true - 有内容存在
     * false - 无内容存在
     */
    public static boolean editTextHasContent(CharSequence charSequence) {
        return charSequence != null && editTextHasContent(charSequence.toString());
    }

    /**
     * 判断editText对象中用户输入的有效内容是否存在，即包含在前后加入的多个空格时，也判定为无有效内容输入
     *
     * @param string editText对象的Text转成的字符串
     * @return true - 有内容存在
     * false - 无内容存在
     */
    public static boolean editTextHasContent(String string) {
        // Removes line breaks, then spaces; content exists only if something else remains. Only
        // the space character is removed, so "  \n " counts as empty while a lone tab counts as
        // content, and null gives false.
        if (hasBreakLine(string)) {
            string = string.replaceAll("\r\n", "").replaceAll("\r", "").replaceAll("\n", "");
            if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string.replaceAll(" ", "")))
                return false;
        } else {
            if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string.replaceAll(" ", "")))
                return false;
        }
        return true;
    }

    /**
     * 判断字符串中是否有换行符
     *
     * @param string 需要判断的字符串
     * @return true - 包含换行符
     * false - 不包含换行符
     */
    public static boolean hasBreakLine(String string) {
        return !TextUtils.isEmpty(string) && (string.contains("\r\n") || string.contains("\r") || string.contains("\n"));
    }

    /**
     * 是不是debug模式
     */
    public static boolean isDebug() {
        return LPPackageUtils.isDebug();
    }

}
