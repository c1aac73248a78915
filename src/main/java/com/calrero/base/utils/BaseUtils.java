/*
 * Static helpers shared by many screens: joining and hex formatting of strings, view and
 * RecyclerView setup, network, process and context checks, analytics log building, settings and
 * dialer intents, and reflection-based field access. Most methods are stateless and return early
 * on null or empty input. A few static fields hold state for the whole process: the last accepted
 * click time for isFastClick, cached 16dp and 4dp pixel sizes, a scene flag read by
 * getStartJobDate, a one-shot flag consumed by checkNotifyDataSetChanged, and two lists of
 * position ids. One of those lists is refilled from PositionMemoryStore on a worker thread by
 * initPositionMemory. Many keyboard, input-length and error-message methods pass their arguments
 * straight to the same-named class in com.calrero.td.base.utils.
 */
package com.calrero.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.calrero.base.R;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.CitySelectBean;
import com.calrero.base.bean.HotJobCityBean;
import com.calrero.base.bean.MiniAppPathBean;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.bean.NewTlogListBeen;
import com.calrero.base.bean.PositionUninterestedFeedBackReasonBean;
import com.calrero.base.bean.positiontlog.LPRecommendJobModel;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.ISelectedCodesForJobPreferenceListener;
import com.calrero.base.interfaces.TakeCameraClickListenerAdapter;
import com.calrero.base.log.BaseLog;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.manager.YMDManager;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.store.PositionMemoryStore;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.core.utils.LPPackageUtils;
import com.calrero.core.utils.LPProcessUtils;
import com.calrero.emchat.wrapper.util.Utils;
import com.calrero.match.inner.IMatchTagSelectListener;
import com.calrero.match.model.MatchTagModel;
import com.calrero.match.util.GetFrameTypeDefaultImpl;
import com.calrero.match.util.MatchTagFactory;
import com.calrero.passport.net.result.BackUrlResult;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.role.manager.RoleManager;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.model.user.login.MD5;
import com.calrero.swift.util.ArrayUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.LogUtils;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.been.AppRoleType;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.sdk.passport.PassportCallBackAdapter;
import com.calrero.td.base.sdk.passport.PassportManager;
import com.calrero.td.base.sdk.push.PushManager;
import com.calrero.td.base.sdk.talkingdata.TalkingDataManager;
import com.calrero.td.base.utils.LPLog;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUtils {

    /**
     * Lookup table from a 4-bit value (0 to 15) to its lowercase hex digit, used by
     * bytesToHexStringWithoutSpace.
     */
    private static final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final String TAG = BaseUtils.class.getSimpleName();

    /**
     * Created on the first call to getGson and reused after that; listToString builds its own
     * instance and does not use this one.
     */
    private static Gson gson;
    /**
     * Time in milliseconds of the last click that isFastClick accepted. It is shared by every
     * caller, so a click on one screen also counts toward the debounce window of any other.
     */
    private static long lastClickTime;

    /**
     * Single-method callback; getStartJobDate uses it to hand back the year and month strings it
     * settled on.
     */
    public interface BaseCallBack<T> {
        void onCallBack(T t);
    }

    /**
     * hideSoftInputFromWindow needs the window token of a focused view, so with no focused view
     * nothing is hidden.
     */
    public static void hideKeyBoard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            //第二个类型只会隐藏软键盘 不会销毁
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 拼接标记
     *
     * @param list
     * @return
     */
    public static String generateMarkString(List<String> list) {
        // A null or empty list gives ""; otherwise the list is copied to an array and joined by
        // the varargs overload.
        if (ListUtils.isEmpty(list)) {
            return "";
        }
        return generateMarkString(list.toArray(new String[list.size()]));
    }

    /**
     * 拼接标记
     *
     * @param strings
     * @return
     */
    public static String generateMarkString(String... strings) {
        // Joins with two spaces, a bar and two spaces. For example ("A", null, "B") gives "A  |
        // B", because empty and null entries are dropped.
        return generateMarkGapString("  |  ", strings);
    }

    /**
     * 拼接标记
     *
     * @param strings
     * @return
     */
    public static String generateMarkGapString(String mark, String... strings) {
        StringBuilder stringBuilder = new StringBuilder();
        if (strings != null && strings.length > 0) {
            // The mark is appended after every non-empty entry, so the result always ends with one
            // extra mark, which the block below removes.
            for (String str : strings) {
                if (!TextUtils.isEmpty(str)) {
                    stringBuilder.append(str).append(mark);
                }
            }
        }
        String s = stringBuilder.toString();
        if (!TextUtils.isEmpty(s)) {
            // The trailing mark is cut at its last occurrence. For mark ", " and ["a", "", "b"],
            // the builder holds "a, b, " and becomes "a, b". With an empty mark, lastIndexOf
            // returns the full length, so nothing is cut; stringListToOrderedString relies on
            // this.
            int lastIndexMarkString = s.lastIndexOf(mark);
            if (lastIndexMarkString >= 0) {
                s = s.substring(0, lastIndexMarkString);
            }
        }
        return s;
    }

    /**
     * 拼接标记
     *
     * @param list
     * @return
     */
    public static String generateMarkGapString(String mark, List<String> list) {
        // List form of the method above: a null or empty list gives "", otherwise the list is
        // converted to an array and joined the same way.
        if (ListUtils.isEmpty(list)) {
            return "";
        }
        return generateMarkGapString(mark, list.toArray(new String[list.size()]));
    }

    /**
     * 初始化RecyclerView默认设置
     *
     * @param recyclerView RecyclerView
     * @param isVertical   为 true 时横向排列（见 CustomLinearLayoutManager）
     */
    public static void initRecyclerView(RecyclerView recyclerView, boolean isVertical) {
        // Null views are ignored. The layout manager is built on the application context, not the
        // view's own context, and isVertical goes unchanged to CustomLinearLayoutManager. Nested
        // scrolling is off and the size is marked fixed, which suits lists that sit inside another
        // scrolling parent.
        if (recyclerView != null) {
            CustomLinearLayoutManager manager = new CustomLinearLayoutManager(BaseApplication.getGlobalContext(), isVertical);
            recyclerView.setLayoutManager(manager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);
        }
    }

    /**
     * 判断服务是否被系统kill掉了
     *
     * @param mContext
     * @param serviceName 服务包名
     * @return true代表服务还在运行 false代表服务被系统kill掉了
     */
    public static boolean isServiceExisted(Context mContext, String serviceName) {
        // Asks ActivityManager for up to Integer.MAX_VALUE running services and compares each
        // component's class name with serviceName by exact equality. serviceName must therefore be
        // a fully qualified class name, as isContextExisted passes it.
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        // An empty service list means the service is treated as not running.
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(serviceName) == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断Context是否还存活
     *
     * @param context
     * @return
     */
    public static boolean isContextExisted(Context context) {
        // An Activity counts as alive while it is not finishing, a Service while the
        // running-service list still holds its class, and an Application always. Any other Context
        // type, and null, give false.
        if (context != null) {
            if (context instanceof Activity) {
                return !((Activity) context).isFinishing();
            } else if (context instanceof Service) {
                return isServiceExisted(context, context.getClass().getName());
            } else {
                return context instanceof Application;
            }
        }
        return false;
    }

    /**
     * 猎头
     */
    public static boolean isHunterIm(String userSource) {
        // These source checks compare against a string literal, so a null userSource gives false
        // rather than throwing. Only an exact match counts: "02" is not "2".
        return "2".equals(userSource);
    }

    /**
     * HR
     */
    public static boolean isHRIm(String userSource) {
        return "3".equals(userSource);
    }

    /**
     * True only for the exact string "1".
     */
    public static boolean isSBIm(String userSource) {
        return "1".equals(userSource);
    }

    /**
     * 客户经理
     */
    public static boolean isManagerIm(String userSource) {
        return "0".equals(userSource);
    }

    /**
     * True only for the exact string "12"; "1" and "2" are matched by other methods.
     */
    public static boolean isHiIm(String userSource) {
        return "12".equals(userSource);
    }

    /**
     * 拆分数组
     *
     * @param list
     * @param maxSize
     * @param <T>
     * @return
     */
    public static <T> List<List<T>> splitList(List<T> list, int maxSize) {
        // Splits the list into consecutive chunks of at most maxSize items and expects maxSize to
        // be positive. For 7 items and maxSize 3 the chunks are [0,3), [3,6) and [6,7). When the
        // list already fits, the original list object itself is the single chunk. Otherwise chunks
        // are subList views, so they follow later changes to the source list.
        if (ListUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        List<List<T>> listsResult = new ArrayList<>();
        if (list.size() <= maxSize) {
            listsResult.add(list);
        } else {
            //开始拆分  记录拆分次数
            int allCount = list.size(); // 总的数据量
            int pageSize = maxSize;  // 每个批次需要处理的多少个参数

            for (int offset = 0; offset < allCount; offset += pageSize) {
                // Shrinks only the last chunk, so it holds the remainder: for offset 6 of 7,
                // pageSize becomes 1.
                if (offset + pageSize > allCount) {
                    pageSize = allCount - offset;
                }
                if ((offset + pageSize) == allCount) {
                    listsResult.add(list.subList(offset, offset + pageSize));
                } else {
                    listsResult.add(list.subList(offset, offset + pageSize));
                }
            }
        }
        return listsResult;
    }

    /**
     * 防抖动操作，控制点击快慢
     */
    public static synchronized boolean isFastClick() {
        // Default debounce window of 300 ms.
        return isFastClick(300);
    }

    public static synchronized boolean isFastClick(int howtime) {
        // Returns true, meaning "too fast", when called within howtime ms of the last accepted
        // click. Rejected calls do not move lastClickTime. With a 300 ms window and taps at 0, 200
        // and 400 ms, the first and third taps are accepted.
        long time = System.currentTimeMillis();
        if ((time - lastClickTime) < howtime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * A null text gives the literal string "null". Otherwise the result is the lowercase hex form
     * of the bytes that MD5.md5 returns.
     */
    public static String md5(String text) {
        if (text == null) {
            return "null";
        }
        return bytesToHexStringWithoutSpace(MD5.md5(text));
    }

    public static String bytesToHexStringWithoutSpace(byte[] bytes) {
        // Convenience overload that converts the whole array.
        return bytesToHexStringWithoutSpace(bytes, 0, bytes.length);
    }

    /**
     * 字节数组转为16进制字符串
     *
     * @param bytes
     * @param off
     * @param len
     * @return
     */
    public static String bytesToHexStringWithoutSpace(byte[] bytes, int off, int len) {
        if (bytes == null) {
            return "null";
        }
        // Only the end is clamped to the array length, so a len that runs past the array stops at
        // its last byte; off is used as given.
        int end = off + len;
        if (end > bytes.length) {
            end = bytes.length;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = off; i < end; i++) {
            // Masking before shifting keeps negative bytes from sign-extending. For byte 0xA5 the
            // high nibble is 10, giving 'a', and the low nibble is 5, giving "a5".
            sb.append(HEX[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX[bytes[i] & 0xf]);
        }
        return sb.toString();
    }

    /**
     * 根据应用类型和是否是学生设置角色
     */
    public static void setAppRole() {
        // Maps app kind and the student flag into AppRoleType.appRole. Kind 1 gives "1" for a
        // student and "0" otherwise, kind 2 gives "2", and any other kind gives "99".
        if (UserInfoStore.getAppKind() == 1) {
            if (UserInfoStore.isStudent()) {
                AppRoleType.appRole = "1";
            } else {
                AppRoleType.appRole = "0";
            }
        } else if (UserInfoStore.getAppKind() == 2) {
            AppRoleType.appRole = "2";
        } else {
            AppRoleType.appRole = "99";
        }
    }


    /**
     * Pixel size of 16dp. It is -1 until initDefDP runs, and get16DP returns that -1 if called
     * earlier.
     */
    private static int dp16Px = -1;

    public static void initDefDP(Context context) {
        // Computed once; later calls keep the first value even if a different context is passed.
        if (dp16Px <= 0) {
            dp16Px = Utils.dip2px(context, 16f);
        }
    }

    public static int get16DP() {
        return dp16Px;
    }

    public static String getCurProcessName(Context context) {
        // The context argument is not used; the name comes from LPProcessUtils for the current
        // process id.
        return LPProcessUtils.getProcessName(android.os.Process.myPid());
    }


    private static long netTypeTime = 0;
    private static int netStateCode = 0;//缓存网络状态码
    public static int GET_NET_TYPE_SPACE = 5000;
    private static long versionCode = 0;

    /**
     * 获取网络状态码
     * 0:未知 1:WIFI 2:2G 3:3G 4:4G
     */
    public static int getNetType(Context context) {
        // Below API 23 the type and mobile subtype of NetworkInfo are mapped to codes 1 to 4. From
        // API 23 on, only the transport is read, so every cellular network is reported as 2 and no
        // 3G or 4G distinction is made there.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        netStateCode = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                int nType = activeNetwork.getType();
                switch (nType) {
                    case ConnectivityManager.TYPE_MOBILE:
                        // Mobile subtypes are grouped by generation: EDGE or CDMA give 2, UMTS,
                        // HSPA or EVDO variants give 3, LTE gives 4. Any subtype not listed falls
                        // to 0.
                        switch (activeNetwork.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_CDMA://电信2G
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                netStateCode = 2;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                                netStateCode = 3;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE://电信4G
                                netStateCode = 4;
                                break;
                            default:
                                netStateCode = 0;
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        netStateCode = 1;
                        break;
                    default:
                        netStateCode = 0;
                        break;
                }
            }
        } else {
            NetworkCapabilities networkCapabilities;
            Network network = cm.getActiveNetwork();
            if (network != null) {
                networkCapabilities = cm.getNetworkCapabilities(network);
                // Wi-Fi is tested first, so a network that reports both Wi-Fi and cellular
                // transports gives 1. A network with neither leaves the code at 0.
                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    netStateCode = 1;
                } else if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    // 默认是2G
                    netStateCode = 2;
                }
            }
        }
        // netStateCode is static and is reset to 0 at the start of each call. With no active or
        // connected network, 0 is returned.
        return netStateCode;
    }

    /**
     * 活动页面是否安全，非destroy销毁页面时
     *
     * @param activity
     * @return
     */
    public static boolean isActivitySafe(Activity activity) {
        // Used as a guard before starting intents or showing UI: a null, finishing or destroyed
        // activity gives false.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * 是否安全
     *
     * @param fragment
     * @return 如果false说明销毁了，要么不是空
     */
    public static boolean isFragmentSafe(Fragment fragment) {
        // True only while the fragment is attached and not in the middle of being removed.
        if (fragment != null && fragment.isAdded() && !fragment.isRemoving()) {
            return true;
        }
        return false;
    }


    /**
     * 判断网络是否连接
     *
     * @param context 上下文
     * @return 有网为true, 没有为false
     */
    public static boolean checkNetWork(Context context) {
        // True only when an active network exists, reports isConnected and is in the CONNECTED
        // state. Any exception, including from getSystemService, is printed and treated as no
        // network.
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化XRecyclerView默认设置
     *
     * @param xRecyclerView
     */
    public static void initXRecyclerView(XRecyclerView xRecyclerView, boolean isPullRrfresh, boolean isLoadMore) {
        // xRecyclerView must be non-null. Unlike initRecyclerView, the layout manager uses the
        // view's own context and the one-argument constructor, and refresh and load-more are
        // enabled separately by the two flags.
        xRecyclerView.setLayoutManager(new CustomLinearLayoutManager(xRecyclerView.getContext()));
        xRecyclerView.setRefreshProgressStyle(29);//设置下拉刷新Style
        xRecyclerView.setLoadingMoreProgressStyle(-1);//设置上拉刷新Style
        xRecyclerView.setArrowImageView(R.drawable.ic_xrecycler_down_grey);//设置下拉刷新箭头的图片
        xRecyclerView.setPullRefreshEnabled(isPullRrfresh);
        xRecyclerView.setLoadingMoreEnabled(isLoadMore);
        xRecyclerView.setNestedScrollingEnabled(false);
        xRecyclerView.setHasFixedSize(true);
    }


    /**
     * @param context
     * @return channelCode 渠道code
     */
    public static String getChannelCode(Context context) {
        // Reads the channel code through LPPackageUtils for the given context.
        return LPPackageUtils.getChannelCode(context);
    }

    private static String CHANNEL_CODE = "";

    /**
     * 发送Tlog数据
     *
     * @param context
     * @param jobEntities      列表的job数据
     * @param sessionId        会话id
     * @param pageNo           刷新页数
     * @param tlogCode         埋点Code
     * @param glrySourceId
     * @param cur_job_id       当前的id  沟通岗位埋点时需要
     * @param cur_job_kind     当前的种类  沟通岗位埋点时需要
     */
    public static void sendNewTlog(Context context, final List<NewTlogListBeen> jobEntities, int pageNo, String
            tlogCode, String sessionId, int glrySourceId, long cur_job_id, int cur_job_kind, String refer_tab_code, String refer_module_code) {
        // Without an on-screen list, each job id is logged as kind_id with no index.
        sendNewTlog(context, null, jobEntities, pageNo, tlogCode, sessionId, glrySourceId, cur_job_id, cur_job_kind, refer_tab_code, refer_module_code);
    }

    /**
     * 发送Tlog数据
     *
     * @param context
     * @param realJobEntities  屏幕上显示的列表数据，用于计算职位位置
     * @param jobs             列表的job数据
     * @param sessionId        会话id
     * @param pageNo           刷新页数
     * @param tlogCode         埋点Code
     * @param glrySourceId
     * @param cur_job_id       当前的id  沟通岗位埋点时需要
     * @param cur_job_kind     当前的种类  沟通岗位埋点时需要
     */
    public static void sendNewTlog(Context context, final List<NewTlogListBeen> realJobEntities, final List<NewTlogListBeen>
            jobs, int pageNo, String
                                           tlogCode, String sessionId, int glrySourceId, long cur_job_id, int cur_job_kind, String refer_tab_code, String refer_module_code) {
        // Builds one recommendation log record. The list position of each job is added only when
        // realJobEntities is given, and the record is then queued through TDAnalyticsUtils under
        // tlogCode.
        LPRecommendJobModel model = new LPRecommendJobModel();
        model.initWith(glrySourceId, pageNo, sessionId);
        model.head_id = refer_tab_code;
        model.ck_id = refer_module_code;
        // total_cnt is the size of jobs, not of realJobEntities; a null jobs list gives 0 and an
        // empty job_ids list.
        model.total_cnt = jobs == null ? 0 : jobs.size();
        // The current job is recorded only when both its id and its kind are non-zero; otherwise
        // the model keeps its defaults.
        if (cur_job_id != 0 && cur_job_kind != 0) {
            model.cur_job_id = cur_job_id;
            model.cur_job_kind = cur_job_kind;
        }
        List<String> list = new ArrayList<>();
        if (jobs != null) {
            for (NewTlogListBeen job : jobs) {
                String newJonKindAndId;

                // 有显示列表时拼接为 jobkind_jobid_index
                if (null != realJobEntities) {
                    // indexOf relies on NewTlogListBeen.equals and gives -1 when the job is not in
                    // the on-screen list. A job of kind 2 and id 1001 that is not on screen
                    // becomes "2_1001_-1".
                    int jobIndex = realJobEntities.indexOf(job);
                    newJonKindAndId = job.job_kind + "_" + job.job_id + "_" + jobIndex;
                } else {
                    newJonKindAndId = job.job_kind + "_" + job.job_id;
                }

                list.add(newJonKindAndId);
            }
        }
        model.job_ids = list;
        // The request is queued under tlogCode; the log event code is chosen entirely by the
        // caller.
        TDAnalyticsUtils.addLogRequest(tlogCode, model);
    }

    /**
     * Reloads the read-position list on a new background thread. Java's split drops trailing empty
     * strings, so a stored "12,34," gives ["12", "34"], while an empty stored string gives a
     * single "" entry.
     */
    public static void initPositionMemory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String mm = PositionMemoryStore.getMM(BaseApplication.getGlobalContext());
                sOldPositionList.clear();
                Collections.addAll(sOldPositionList, mm.split(","));
            }
        }).start();
    }

    /**
     * Records a position only when the network is connected and the id is not already in the list.
     * "id," is appended to the store, which matches the comma split that initPositionMemory uses
     * to read it back.
     */
    public static void setPositionStatusForBaseModule(Context context, long positionId) {
        if (BaseUtils.checkNetWork(context) && !BaseUtils.getOldListForBaseModule().contains(String.valueOf(positionId))) {
            PositionMemoryStore.store(context, positionId + ",");
            BaseUtils.getOldListForBaseModule().add(String.valueOf(positionId));
        }
    }


    /**
     * In-memory list of clicked position ids. It is never persisted, and the getter returns this
     * same list, so callers share and can change it.
     */
    private static List<String> positions = new ArrayList<>();

    public static List<String> getClickedPositions() {
        return positions;
    }

    /**
     * Adds the id as a string only when the network is connected and the id is not yet present.
     */
    public static void addClickedPosition(Context context, long positionId) {
        if (BaseUtils.checkNetWork(context) && !getClickedPositions().contains(String.valueOf(positionId))) {
            getClickedPositions().add(String.valueOf(positionId));
        }
    }

    /**
     * Wrapped with Collections.synchronizedList because initPositionMemory writes it from a worker
     * thread. Iterating over it still needs a synchronized block on the list.
     */
    private static final List<String> sOldPositionList = Collections.synchronizedList(new ArrayList<String>());

    public static List<String> getOldListForBaseModule() {
        return sOldPositionList;
    }

    /**
     * Does nothing while the app is in the foreground. Otherwise it restarts the top activity's
     * class from the application context, where FLAG_ACTIVITY_NEW_TASK is required, and SINGLE_TOP
     * reuses it if it is on top. If the stack is empty, the splash screen is started instead.
     */
    public static void bringAppToFront() {
        if (!isAppOnForeground()) {
            Activity mainActivity = LPActivityStackManager.getInstance().getTopActivity();
            if (mainActivity != null) {
                Intent intent = new Intent(BaseApplication.getGlobalContext(), mainActivity.getClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                BaseApplication.getGlobalContext().startActivity(intent);
            } else {
                SchemeUtils.startSplashActivity();
            }
        }
    }

    /**
     * Only a process whose name equals the package name exactly is checked, so processes named
     * with a suffix after the package name never count. A null process list gives false.
     */
    public static boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) BaseApplication.getGlobalContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = BaseApplication.getGlobalContext().getPackageName();
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This and the keyboard and input-content helpers below pass their arguments straight to
     * com.calrero.td.base.utils.BaseUtils, where the logic lives.
     */
    public static void hideSoftInputKeyBoard(Context context, final EditText editText) {
        com.calrero.td.base.utils.BaseUtils.hideSoftInputKeyBoard(context, editText);
    }

    public static void autoShowKeyBoard(Context context, final EditText editText) {
        com.calrero.td.base.utils.BaseUtils.autoShowKeyBoard(context, editText);
    }

    public static void showSoftInputKeyBoard(Context context, EditText editText) {
        com.calrero.td.base.utils.BaseUtils.showSoftInputKeyBoard(context, editText);
    }


    /**
     * 显示软键盘
     *
     * @param view
     */
    public static void showSoftInput(View view) {
        com.calrero.td.base.utils.BaseUtils.showSoftInput(view);
    }


    public static String getInputValidContent(EditText editText) {
        return com.calrero.td.base.utils.BaseUtils.getInputValidContent(editText);
    }


    public static String getInputValidContent(Editable editable) {
        return com.calrero.td.base.utils.BaseUtils.getInputValidContent(editable);
    }


    public static String getInputValidContent(CharSequence charSequence) {
        return com.calrero.td.base.utils.BaseUtils.getInputValidContent(charSequence);
    }


    public static int getInputValidLength(EditText editText) {
        return com.calrero.td.base.utils.BaseUtils.getInputValidLength(editText);
    }


    public static int getInputValidLength(Editable editable) {
        return com.calrero.td.base.utils.BaseUtils.getInputValidLength(editable);
    }


    public static int getInputValidLength(String str) {
        return com.calrero.td.base.utils.BaseUtils.getInputValidLength(str);
    }


    public static boolean editTextHasContent(EditText editText) {
        return com.calrero.td.base.utils.BaseUtils.editTextHasContent(editText);
    }


    public static boolean editTextHasContent(CharSequence str) {
        return com.calrero.td.base.utils.BaseUtils.editTextHasContent(str);
    }


    public static boolean editTextHasContent(String str) {
        return com.calrero.td.base.utils.BaseUtils.editTextHasContent(str);
    }

    /**
     * dp 转 px
     *
     * @param value int
     * @return int
     */
    public static int dp2px(int value) {
        // The result is cast, which truncates toward zero. At a density of 2.75, 3dp is 8.25px and
        // becomes 8; 4dp is exactly 11.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, BaseApplication.getGlobalContext().getResources().getDisplayMetrics());
    }

    public static void showTextViewByContent(TextView textView, CharSequence content) {
        showTextViewByContent(textView, content, false);
    }

    /**
     * 显示文案
     *
     * @param textView
     * @param content
     * @param isInvisible
     */
    public static void showTextViewByContent(TextView textView, CharSequence content, boolean isInvisible) {
        if (textView == null) {
            return;
        }
        // Null or empty content hides the view, INVISIBLE when isInvisible is set and GONE
        // otherwise, and leaves its old text in place. Non-empty content makes the view visible
        // and sets the text.
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(isInvisible ? View.INVISIBLE : View.GONE);
            return;
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }


    public static void showTextViewByContentWithEmpty(TextView textView, CharSequence content, CharSequence def, int defColor) {
        if (textView == null) {
            return;
        }
        // Empty content shows the fallback text in defColor; otherwise only the text is set.
        if (TextUtils.isEmpty(content)) {
            textView.setText(def);
            textView.setTextColor(defColor);

        } else {
            textView.setText(content);
        }
    }


    /**
     * 系统是否允许通知
     */
    public static boolean hasNotificationPermission() {
        // Below KitKat it returns true without checking; from KitKat on it asks
        // NotificationManagerCompat whether notifications are enabled.
        boolean hasPms = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(BaseApplication.getGlobalContext());
            hasPms = notificationManagerCompat.areNotificationsEnabled();
        }
        return hasPms;
    }

    /**
     * app的具体设置
     *
     * @param activity
     */
    public static void toAPPDetailActivity(Activity activity) {
        // Opens this app's system details page only when the activity passes isActivitySafe; the
        // action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
        if (BaseUtils.isActivitySafe(activity)) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    /**
     * Builds one of three intents by API level: 26 and up pass the package in EXTRA_APP_PACKAGE,
     * 21 to 25 pass the package and uid as "app_package" and "app_uid" extras, and older versions
     * open the app details page. setFlags sets NEW_TASK as the only flag so a non-activity context
     * can start it.
     */
    public static void openNotification(Context context) {
        Intent mIntent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            mIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            mIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
            mIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            mIntent.putExtra("app_package", context.getPackageName());
            mIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            // 其他低版本或者异形设备，这里可以根据需要适配
            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            mIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    /**
     * 处理特殊字符过长
     * 超过长度显示...
     *
     * @param text
     * @param length 显示的长度
     * @return
     */
    public static String handleText(String text, int length) {
        // Null or empty text is returned unchanged. count ends as the index where the running
        // width first reaches exactly length, or length + 1 on a wide character; the text is cut
        // before that index and "…" is added.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int currentCount = 0;
        int count = 0;
        int textLength = text.length();

        for (int i = 0; i < textLength; i++) {  // ASCII 字符计 1，其他字符计 2
            int temp = text.charAt(i);
            if (temp < 0x80) {
                currentCount++;
            } else {
                currentCount += 2;
            }
            // The running width only grows, so at most one index can meet this test. "abcdef" with
            // length 4 matches at index 3 and becomes "abc…". "你好世界" with length 4 matches at
            // index 1 and becomes "你…". If no index matches, count stays 0 and only "…" is
            // returned.
            if (length == currentCount || temp >= 0x80 && length + 1 == currentCount) {
                count = i;
            }
        }

        if (currentCount > length) {// 超过长度
            return text.substring(0, count) + "…";
        } else {
            return text;
        }
    }

    /**
     * Null dialogs are ignored; dismissal goes through the dialog's own safeDismiss.
     */
    public static void close(BaseDialogFragment dialogFragment) {
        if (dialogFragment != null) {
            dialogFragment.safeDismiss();
        }
    }


    /**
     * Treats null and "" as equal, and then compares contents with TextUtils.equals. For example,
     * (null, "") gives true and ("a", "b") gives false.
     */
    public static boolean equals(CharSequence cs1, CharSequence cs2) {
        if (TextUtils.isEmpty(cs1) && TextUtils.isEmpty(cs2)) {
            return true;
        }
        return TextUtils.equals(cs1, cs2);
    }

    /**
     * 目前手机系统语言是否是英文
     */
    public static boolean isEnglish() {
        // Compares the language code of Locale.ENGLISH with the current language code.
        return Locale.ENGLISH.getLanguage().equals(getCurrentLanguage());
    }

    /**
     * 得到当前的语言版本
     */
    public static String getCurrentLanguage() {
        // Falls back to the Chinese language code when LanguageUtils.MAIN_LOCALE has not been set.
        if (LanguageUtils.MAIN_LOCALE == null) {
            return Locale.CHINESE.getLanguage();
        }
        return LanguageUtils.MAIN_LOCALE.getLanguage();
    }

    /**
     * 得到手机ID
     */
    public static String getAndroidId() {
        // Returns the stored string for that setting name, or null when no such setting exists.
        return Settings.System.getString(BaseApplication.getGlobalContext()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * 打电话,需要动态权限
     *
     * @param phoneNum
     */
    public static void dialNumber(final FragmentActivity activity, final String phoneNum) {
        // An empty number does nothing. "tel:" is added unless the number already starts with the
        // case-sensitive text "tel", and hyphens are then removed, so "010-1234" becomes
        // "tel:0101234". ACTION_DIAL opens the dialer with the number filled in and does not place
        // the call.
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        String tempNumber = phoneNum;
        if (!tempNumber.startsWith("tel")) {
            tempNumber = "tel:" + phoneNum;
        }

        final String t = tempNumber.replaceAll("-", "");

        try {
            // The dialer starts only after the user taps the right button of the permission popup.
            // Any exception while showing the popup is printed and the call is dropped.
            PermissionManager.showPermissionPopupDialogFragment(activity, "电话", new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                @Override
                public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                    super.onRightBtnClick(dialog, view);
                    Uri t_uri = Uri.parse(t);
                    Intent dialIntent = new Intent("android.intent.action.DIAL", t_uri);
                    dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // Started from the application context, which is why
                        // FLAG_ACTIVITY_NEW_TASK is added above. A device with no dialer only
                        // prints the exception.
                        BaseApplication.getGlobalContext().startActivity(dialIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 跳转到应用市场
     */
    public static void toMarket() {
        //获取app应用信息。
        Uri uri = Uri.parse("market://details?id=com.selvolia.mishu");
        //获取app市场管理 intent。
        Intent detailIntent = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the store page for a fixed package id through a market: URI. If no app can handle
        // it, a toast is shown instead.
        try {
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getGlobalContext().startActivity(detailIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            LPToast.normal("\u8bf7\u5148\u4e0b\u8f7d\u5b89\u88c5\u5e94\u7528\u5e02\u573a\u7c7b\u8f6f\u4ef6");
        }
    }

    /**
     * 是否是本应用的模块包名
     */
    public static boolean isLPApp(String packageName) {
        // True only for an exact match against a fixed set of twelve package names; null gives
        // false.
        return "com.selvolia.mishu".equals(packageName) || "com.calrero.login".equals(packageName) || "com.calrero.resume".equals(packageName)
                || "com.calrero.userhome".equals(packageName) || "com.calrero.recruit".equals(packageName) || "com.calrero.company".equals(packageName)
                || "com.calrero.im".equals(packageName) || "com.calrero.ad".equals(packageName) || "com.calrero.guide".equals(packageName)
                || "com.calrero.apply".equals(packageName) || "com.calrero.position".equals(packageName) || "com.calrero.discover".equals(packageName);
    }

    public static void sendTestLog(Map<String, Object> keyValue) {
        try {
            // A null map is replaced by an empty one, and any failure while queuing the log is
            // printed and ignored.
            TDAnalyticsUtils.addLogRequest("P000015337", keyValue == null ? new HashMap<String, Object>() : keyValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void safeDismiss(Context context, PopupWindow popupWindow) {
        // Dismisses only when the context is an Activity that is not finishing and the popup is
        // showing; in every other case it does nothing.
        if (context instanceof Activity && !((Activity) context).isFinishing() && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns a new list of names in input order, skipping null beans and empty names; a null
     * input gives an empty list.
     */
    public static List<String> getNameListFromNameCodeList(List<NameCodeBean> nameCodeBeans) {
        List<String> names = new ArrayList<>();
        if (!ListUtils.isEmpty(nameCodeBeans)) {
            for (NameCodeBean bean : nameCodeBeans) {
                if (bean != null && !TextUtils.isEmpty(bean.getName())) {
                    names.add(bean.getName());
                }
            }
        }
        return names;
    }

    /**
     * 获取当前用户某个key上次展示的时间
     */
    public static String getLastShowTime(String key) {
        String lastShowTime = "";
        // Keys are scoped per user as key + "_" + userId, so "guide" for user 123 is stored under
        // "guide_123". With no key or no user id, "" is returned and the store is not read.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(UserInfoStore.getUserId())) {
            try {
                lastShowTime = SPUtils.getString(key + "_" + UserInfoStore.getUserId(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lastShowTime;
    }

    /**
     * 两个日期相差的天数
     */
    public static int differentDays(Date date1, Date date2) {
        // Counts calendar days in the default time zone, ignoring time of day. It adds the length
        // of each whole year from date1's year up to date2's year, then the day-of-year
        // difference. From 2023-12-31 to 2024-01-01 this is 365 + (1 - 365) = 1.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) {
            int timeDistance = 0;
            for (int year = year1; year < year2; year++) {
                // Gregorian leap year rule: divisible by 4 and not by 100, or divisible by 400.
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    // 闰年
                    timeDistance += 366;
                } else {
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2 - day1);
        }
        return day2 - day1;
    }

    public static void putLastShowTime(String key, String value) {
        // Uses the same per-user key scheme as getLastShowTime; the write is skipped when there is
        // no key or no user id.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(UserInfoStore.getUserId())) {
            SPUtils.put(key + "_" + UserInfoStore.getUserId(), value);
        }
    }

    public static boolean handleErrorStatus(ErrorResult errorResult) {
        if (errorResult == null) {
            return false;
        }
        if (TextUtils.isEmpty(errorResult.getMsg())) {
            return false;
        }
        // True only when a message exists and the code differs from that single excluded code; a
        // null result or an empty message gives false.
        return !"-10000001".equals(errorResult.getCode());
    }

    public static TextView createTextViewForTags(Context context, String text, boolean isSelected) {
        // Builds a single-line, centered 11sp tag view with FlowLayout2 layout params. Its
        // background and text colors are state selectors, so setSelected switches between the two
        // looks.
        TextView textView = new TextView(context);
        textView.setLayoutParams(new FlowLayout2.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.position_item_tag_bg_selecter);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        textView.setSelected(isSelected);
        textView.setTextColor(ContextCompat.getColorStateList(context, R.color.base_position_item_tag_color_selector));
        textView.setText(text);
        return textView;
    }

    public static TextView createTextViewForTags(Context context, String text) {
        return createTextViewForTags(context, text, false);
    }

    /**
     * 保存图片到相册
     */
    public static void addBitmapToAlbum(Bitmap bitmap, String displayName, String mimeType, Bitmap.CompressFormat compressFormat) {
        // Inserts a MediaStore image row and then writes the compressed bitmap into it,
        // synchronously on the calling thread. From API 29 the row goes to DCIM by RELATIVE_PATH;
        // below that, an absolute DCIM file path under external storage is set. DATE_MODIFIED is
        // in seconds.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.HEIGHT, bitmap.getHeight());
        values.put(MediaStore.MediaColumns.WIDTH, bitmap.getWidth());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/" + displayName);
        }
        Uri uri = BaseApplication.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null insert result means no row was created and nothing is written. Stream errors are
        // printed and not passed on.
        if (uri != null) {
            try {
                OutputStream outputStream = BaseApplication.getApplication().getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    bitmap.compress(compressFormat, 100, outputStream);
                    outputStream.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置头像，有头像框时一并展示
     */
    public static void setHeadImg(TDAvatarLayout avatarLayout, String photo, String frameId) {
        // Looks up the frame URL for frameId through MemoryCacheManager and renders in its
        // callback. A non-empty URL shows the frame, prefixed with IMG_DOMAIN_NORMAL, and an empty
        // one hides the frame and loads only the avatar. A null layout does nothing.
        if (avatarLayout != null) {
            MemoryCacheManager.getInstance().getAvatarFrame(frameId, new ICommonCallback<String>() {
                @Override
                public void onCommonCallback(String frameUrl) {
                    if (!TextUtils.isEmpty(frameUrl)) {
                        avatarLayout.visibleFrameView();
                        avatarLayout.renderUi(photo, BaseUrlConstants.IMG_DOMAIN_NORMAL + frameUrl);
                    } else {
                        avatarLayout.goneFrameView();
                        avatarLayout.loadAvatarUI(photo);
                    }
                }
            });
        }
    }

    public static void setHeadImgForFrame(TDAvatarLayout avatarLayout, String photo, String frameUrl) {
        if (avatarLayout != null) {
            // Same rendering as setHeadImg, but for a caller that already has the frame path, so
            // no lookup is made.
            if (!TextUtils.isEmpty(frameUrl)) {
                avatarLayout.visibleFrameView();
                avatarLayout.renderUi(photo, BaseUrlConstants.IMG_DOMAIN_NORMAL + frameUrl);
            } else {
                avatarLayout.goneFrameView();
                avatarLayout.loadAvatarUI(photo);
            }
        }
    }

    public static boolean setTextColor(TextView textView, String color) {
        try {
            if (textView != null && !TextUtils.isEmpty(color)) {
                // Color.parseColor throws on a malformed color string; that case is caught, so the
                // method returns true only when the color was actually applied.
                textView.setTextColor(Color.parseColor(color));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void sendIMIdCode(String sceneName) {
        try {
            // Puts the user id, IM id and scene name into one JSON value and queues it as a
            // string, under the same event code that sendTestLog and sendCustomLog use.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("check imid", "当前用户ID：" + UserInfoStore.getUserId()
                    + "  当前用户的imid：" + UserInfoStore.getUserImId()
                    + "  场景：" + sceneName);
            TDAnalyticsUtils.addLogRequest("P000015337", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getErrorMsg(HttpErrorProxy errorProxy) {
        return com.calrero.td.base.utils.BaseUtils.getErrorMsg(errorProxy);
    }

    public static String getErrorMsg(BaseResult result) {
        return com.calrero.td.base.utils.BaseUtils.getErrorMsg(result);
    }

    private static int scene = 0;/* 0,默认; 1,首页 */

    /**
     * Global setting that stays in effect until set again; getStartJobDate reads it to choose the
     * placeholder color.
     */
    public static void setScene(int scene) {
        BaseUtils.scene = scene;
    }

    /**
     * 由于出于各页面流程些不同，所以又加入场景Scene字段，首页Scene=1，其他默认为0
     *
     * @param context Context
     * @param year    开始工作时间，工作年净时长
     * @param month   开始工作时间，工作月净时长
     * @param workAge 工龄，用于换算开始工作年份
     * @return
     */
    public static CharSequence getStartJobDate(Context context, String year, String month, String workAge, BaseCallBack<Pair<String, String>> cb) {
        // Handles three cases: both year and month present, both empty, or only one present. A
        // null context gives "". The callback, when given, receives the values that are shown,
        // including placeholder text.
        if (context == null) {
            return "";
        }
        if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(month)) {//年份+月份都有值，都展示为具体日期 如：1990/03
            if (cb != null) {
                cb.onCallBack(Pair.create(year, month));
            }
            // Both strings must be integers, or parseInt throws. The callback gets the raw year
            // and month before formatting.
            return YMDDialogUtils.getFormatYMDV4(Integer.parseInt(year), Integer.parseInt(month));
        } else if (TextUtils.isEmpty(year) && TextUtils.isEmpty(month)) {
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("请选择");
            if (1 == scene) {
                // Only the color differs by scene: scene 1 uses base_color_A6B1BF, any other scene
                // uses color_BABCC5.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.base_color_A6B1BF)), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_BABCC5)), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            return spannableStringBuilder;
        } else {//只有年份或者月份，其中一个有值，给个标准展示方式
            final String yearStr;

            if (!TextUtils.isEmpty(year)) {//年有值
                // With only a year, the shown year is derived by YMDManager from year and workAge
                // rather than used as given. With only a month, the year slot shows the
                // select-year text.
                yearStr = "" + YMDManager.getInstance().getStartWorkYear(year, workAge);

            } else {
                yearStr = context.getResources().getString(R.string.resume_select_year);

            }

            SpannableStringBuilder spannableStringBuilder;
            final String monthStr;
            if (!TextUtils.isEmpty(month)) {//月有值
                monthStr = month;

                spannableStringBuilder = new SpannableStringBuilder(yearStr + "   /   " + monthStr);
            } else {
                monthStr = context.getResources().getString(R.string.resume_select_month);
                spannableStringBuilder = new SpannableStringBuilder(yearStr + "   /   " + monthStr);
                // The span starts at length minus monthStr.length, so only the trailing
                // select-month placeholder is greyed. A placeholder in the year slot is not
                // colored.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_BABCC5)), spannableStringBuilder.length() - monthStr.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (cb != null) {
                cb.onCallBack(Pair.create(yearStr, monthStr));
            }
            return spannableStringBuilder;
        }
    }


    public static CharSequence getStartJobDate(Context context, String year, String month, String workAge) {
        return BaseUtils.getStartJobDate(context, year, month, workAge, null);
    }

    /**
     * 更改view的可见性
     *
     * @param visibility
     * @param view
     */
    public static void setVisibility(boolean visibility, View view) {
        if (view == null) {
            return;
        }
        // Uses GONE rather than INVISIBLE, so a hidden view gives up its layout space.
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }


    public static String stringListToOrderedString(List<String> stringList) {
        if (ListUtils.isEmpty(stringList)) {
            return "";
        }
        // Sorts a copy in natural String order, so the caller's list is not changed. It then joins
        // with an empty mark, dropping empty entries: ["b", "a", "c"] gives "abc".
        List<String> sortedStringList = new ArrayList<>(stringList);
        Collections.sort(sortedStringList);
        return BaseUtils.generateMarkGapString("", sortedStringList);
    }

    public static void setImgHeightByWindowRatio(View v, int imgWidth, int imgHeight) {
        ViewGroup.LayoutParams params = v.getLayoutParams();

        // Width becomes the screen width and height keeps the image's aspect ratio: a 750x300
        // image on a 1080px screen gets a height of 0.4 × 1080 = 432.
        float ratio = (float) imgHeight / (float) imgWidth;

        params.height = (int) (ratio * ScreenUtils.getScreenWidth());
        params.width = ScreenUtils.getScreenWidth();
        v.setLayoutParams(params);
    }

    /**
     * 通用的tlog打点方法
     *
     * @param keyValue
     */
    public static void sendCustomLog(Map<String, Object> keyValue) {
        try {
            if (keyValue == null) {
                keyValue = new HashMap<>();
            }
            // Sends directly through LPTLogManager with an empty second argument, unlike
            // sendTestLog, which queues through TDAnalyticsUtils. Failures are printed and
            // ignored.
            LPTLogManager.getInstance().sendTlogP("P000015337", "", keyValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通用的tlog打点方法
     *
     * @param keyAndValues
     */
    public static void sendCustomLog(Object... keyAndValues) {
        Map<String, Object> keyValueMap = new HashMap<>();
        // The map is built by getQuickMap, so null keys or values are dropped before sending.
        keyValueMap = getQuickMap(keyAndValues);

        sendCustomLog(keyValueMap);
    }

    /**
     * keyAnd 是一个key-value的数组
     *
     * @param keyAndValues 依次为 key, value, key, value...
     * @return
     */
    public static Map<String, Object> getQuickMap(Object... keyAndValues) {
        // Reads arguments as key, value pairs and uses each key's toString. Pairs with a null key
        // or value are skipped, and a later duplicate key overwrites an earlier one. With an odd
        // count, reading the last key's value index throws, which is caught, so ("a", 1, "b",
        // null, "c") gives {a=1}.
        Map<String, Object> result = new HashMap<>(keyAndValues.length / 2);
        try {
            for (int index = 0; index < keyAndValues.length; index += 2) {
                if (keyAndValues[index] == null || keyAndValues[index + 1] == null) {
                    continue;
                }
                result.put(keyAndValues[index].toString(), keyAndValues[index + 1]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    public static boolean isSystemPushOpen() {
        // Same check as hasNotificationPermission but with no API level branch, using
        // LPBaseApplication's context.
        return NotificationManagerCompat.from(LPBaseApplication.getApplication()).areNotificationsEnabled();
    }


    /**
     * 通过设定界面宽度来修改
     *
     * @param windowRatioW 宽度比
     * @param windowRatioH 高度比
     */
    public static void updateViewHeightForWindowWidth(View view, float windowRatioW, float windowRatioH) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Only the height changes: for ratios 16 by 9 on a 1080px screen, 0.5625 × 1080 = 607.5,
        // truncated to 607.
        layoutParams.height = (int) ((windowRatioH / windowRatioW) * screenWidth);
        view.setLayoutParams(layoutParams);
    }


    public static void clearRecyclerViewAnimation(RecyclerView mRecyclerView) {
        // Assumes the view has an item animator. All four durations are set to zero, and change
        // animations are turned off so notifyItemChanged rebinds in place without a cross-fade.
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }


    public static boolean isShowNotification(String key_frequency, String key_last_time, Long defaultTime) {
        // Frequency is stored in hours and the last shown time in milliseconds. A missing last
        // time reads as 0, which makes dur the full current time, so the first check passes.
        long frequency = SPUtils.getLong(key_frequency, 0L);
        long now = System.currentTimeMillis();
        long lastTime = SPUtils.getLong(key_last_time, 0L);
        long dur = now - lastTime;

        // When notifications are already enabled, the prompt is never shown, whatever the
        // frequency.
        if (BaseUtils.hasNotificationPermission()) {
            Log.d("ws", "BaseUtils.hasNotificationPermission()::" + BaseUtils.hasNotificationPermission());
            return false;
        }
        // A stored frequency of -1 means the prompt is shown on every check.
        if (frequency == -1) {
            return true;
        }
        long frquency = frequency * 60 * 60 * 1000;
        Log.d("ws", "frquency::" + frquency + "  defaultTime:" + defaultTime + "  dur:" + dur);
        // A frequency of 0 falls back to defaultTime in milliseconds. Otherwise hours are
        // converted: 24 hours is 86,400,000 ms, so the prompt returns after one day.
        return dur >= ((frquency == 0) ? defaultTime : frquency);
    }

    /**
     * 2字汉字对齐
     *
     * @param drawable
     * @param width
     * @param height
     */
    public static void textImage(Drawable drawable, int width, int height, TextView tv, int xOffset, int yOffset) {
        // Appends a two-character placeholder covered by one BaseLineImageSpan, so the drawable
        // stands in for those two characters. The drawable's bounds are changed in place to width
        // × height before the offsets are applied.
        SpannableString spanStr = new SpannableString("zz");
        drawable.setBounds(0, 0, width, height);
        BaseLineImageSpan imageSpan = new BaseLineImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        imageSpan.setXOffset(xOffset).setYOffset(yOffset);
        spanStr.setSpan(imageSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.append(spanStr);
    }


    /**
     * 城市列表转热门城市列表
     *
     * @param citySelectBeans
     * @return
     */
    public static List<HotJobCityBean> toHotJobCityList(List<CitySelectBean> citySelectBeans) {
        // Flattens grouped cities into one list. Each group becomes a header entry whose name,
        // code and group name are all the initial, followed by its cities tagged with that group
        // name. Null groups, groups with no cities and null cities are skipped, so [B: Beijing]
        // gives [header B, Beijing].
        List<HotJobCityBean> hotCityBeans = new ArrayList<>();
        if (ListUtils.isEmpty(citySelectBeans)) {
            return hotCityBeans;
        }

        for (CitySelectBean citySelectBean : citySelectBeans) {
            if (citySelectBean == null || ListUtils.isEmpty(citySelectBean.getDqs())) {
                continue;
            }
            HotJobCityBean cityGroupBean = new HotJobCityBean();
            cityGroupBean.setName(citySelectBean.getInitial());
            cityGroupBean.setCode(citySelectBean.getInitial());
            cityGroupBean.setGroupName(citySelectBean.getInitial());
            cityGroupBean.setGroup(true);
            hotCityBeans.add(cityGroupBean);

            for (NameCodeBean bean : citySelectBean.getDqs()) {
                if (bean == null) {
                    continue;
                }
                HotJobCityBean hotCityBean = new HotJobCityBean();
                hotCityBean.setName(bean.getName());
                hotCityBean.setCode(bean.getCode());
                hotCityBean.setGroupName(citySelectBean.getInitial());
                hotCityBeans.add(hotCityBean);
            }
        }
        return hotCityBeans;

    }

    public static void toWx(Activity activity, String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The JSON text is appended to the router URL's query without URL encoding.
            // JSONException cannot occur for these string values but must still be caught.
            jsonObject.put("userName", "MINI_PROGRAM_USERNAME");
            jsonObject.put("path", path);
            String params = String.valueOf(jsonObject);
            String startOneUrl = "lptd://lp/p/wx_mini?s=h5&params=" + params;
            ApplyProviderManager.getInstance().dispatchRouter(activity, startOneUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static String listToString(List list) {
        if (ListUtils.isEmpty(list)) {
            return "";
        }

        // Each element is serialized separately and joined with no separator, so [1, "a"] gives
        // 1"a".
        Gson gson = new Gson();
        StringBuilder stringBuilder = new StringBuilder();
        for (Object o : list) {
            stringBuilder.append(gson.toJson(o));
        }
        return stringBuilder.toString();
    }


    public static void loginPush() {
        // Registers push for the current user id only when SDKUtils allows push to be set up;
        // otherwise it does nothing.
        if (!SDKUtils.isAllowInitPush()) {
            return;
        }
        PushManager.getInstance().loginPush(BaseApplication.getGlobalContext(), UserInfoStore.getUserId());
    }


    public static boolean isDebug() {
        return LPPackageUtils.isDebug();
    }

    public static Gson getGson() {
        // The shared instance used by callers of getGson; listToString does not use it.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static boolean isApplyRole() {
        return RoleManager.getInstance().isApplyRole();
    }

    @SafeVarargs
    public static String spliceUrlParam(String url, Pair<String, String>... pairs) {
        // Returns the URL unchanged when no pairs are given. Otherwise it makes sure the URL ends
        // with "?" or "&" and appends "key=value&" for each pair whose key and value are both
        // non-empty. The final character is then removed.
        if (ArrayUtils.isEmpty(pairs)) {
            return url;
        }
        String url2 = url + "";
        if (!url2.contains("?")) {
            url2 += "?";
        }
        if (!url2.endsWith("?") && !url2.endsWith("&")) {
            url2 += "&";
        }
        StringBuilder urlBuilder = new StringBuilder(url2);
        for (Pair<String, String> pair : pairs) {
            if (TextUtils.isEmpty(pair.first) || TextUtils.isEmpty(pair.second)) {
                continue;
            }
            urlBuilder.append(pair.first).append("=").append(pair.second).append("&");
        }
        // Removing the last character always takes away a separator that was appended. "a.com"
        // with (k, v) gives "a.com?k=v", and "a.com?x=1" with only skipped pairs gives back
        // "a.com?x=1". Values are not URL-encoded.
        return urlBuilder.deleteCharAt(urlBuilder.length() - 1).toString();
    }

    public static boolean isNameSaveFailCode(BaseResult baseResult) {
        // A null result is treated as an empty code, which never matches.
        String code = (baseResult == null) ? "" : baseResult.code;
        return isNameSaveFailCode(code);
    }

    public static boolean isNameSaveFailCode(String code) {
        // Both arguments are Strings, so this resolves to the CharSequence overload, not the
        // String and Integer one.
        return equals("16076", code);
    }


    /**
     * 取值比较，以减少空指针问题
     *
     * @param value1
     * @param value2
     * @return
     */
    public static boolean equals(String value1, Integer value2) {
        try {
            // parseInt does not trim, so " 42" gives false while "42" and 42 give true. A null
            // value2 fails on unboxing, which is caught and gives false, as does any non-numeric
            // value1.
            int value = Integer.parseInt(value1);
            return value == value2;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }


    public static String getErrorInfo(String msg) {
        // Debug builds append the message after a full-width semicolon; release builds get "".
        if (BaseUtils.isDebug()) {
            return "；" + msg;
        }
        return "";
    }


    public static String encodeDefault(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        try {
            // Form encoding in UTF-8, so a space becomes "+". Null or empty input, or a failed
            // encode, returns the input.
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    public static <T> Object getDataField(T t, String name) throws IllegalArgumentException, IllegalAccessException {
        // Searches only the fields declared on t's runtime class, not inherited ones, and t must
        // be non-null. It returns null when no field has that name.
        Field[] fields = t.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals(name)) {
                field.setAccessible(true);
                return field.get(t);
            }
        }
        return null;
    }

    /**
     * 得到其他原因选项
     *
     * @return
     */
    public static PositionUninterestedFeedBackReasonBean getUninterestedFeedBackReasonOther() {
        PositionUninterestedFeedBackReasonBean bean = new PositionUninterestedFeedBackReasonBean();
        // The "other reason" option always has code "99".
        bean.setCode("99");
        bean.setName("其他原因");
        return bean;
    }


    /**
     * Pixel size of 4dp, computed on the first call to getTextPic and then added to each icon's
     * height.
     */
    static private int mMarksPadding = -1;

    public static CharSequence getTextPic(int image_id, String... str) {
        // Arrays.asList wraps the varargs array without copying it.
        List<String> list = Arrays.asList(str);
        return BaseUtils.getTextPic(image_id, list);
    }


    public static CharSequence getTextPic(int image_id, List<String> list) {
        // The padding is cached before the empty check, so even a call with an empty list sets it.
        if (mMarksPadding < 0) {
            mMarksPadding = BaseUtils.dp2px(4);
        }
        if (ListUtils.isEmpty(list)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String mark = list.get(i);
            if (!TextUtils.isEmpty(mark)) {
                if (sb.length() > 0) {
                    // A separator goes before each non-empty item except the first, so empty
                    // items add none. ["a","b"] becomes "a<img/>b".
                    sb.append("<img src='image'/>");
                }
                sb.append(mark);
            }
        }
        // Html.fromHtml turns each img tag into the same drawable resource through the
        // ImageGetter, which loads a new Drawable for every tag. The items are inserted as HTML
        // text.
        return Html.fromHtml(sb.toString(), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = ResourcesCompat.getDrawable(BaseApplication.getGlobalContext().getResources(), image_id, null);
                // The bounds keep the icon's own width and add the 4dp padding to its height.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + BaseUtils.mMarksPadding);
                return drawable;
            }
        }, null);
    }

    /**
     * Returns null for null, empty or non-integer input, with no logging.
     */
    public static Integer getInteger(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                return Integer.parseInt(str);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 计算年收入，中文单位为万，其他为千
     */
    public static String calculateAnnualIncome(Context context, int salary, int months) {
        // Returns "" unless both salary and months are positive. Rounding is HALF_UP to one
        // decimal, so 12345 for 1 month gives "1.2" in Chinese.
        if (salary > 0 && months > 0) {
            if (!LanguageUtils.currentIsChinese(context)) {
                // salary * months is multiplied as an int before the exact decimal divide. 15000 × 13 =
                // 195000 gives "19.5" in Chinese (units of 10,000) and "195.0" otherwise (units of
                // 1,000).
                return BigDecimal.valueOf(salary * months).movePointLeft(3).setScale(1, RoundingMode.HALF_UP).toString();
            }
            return BigDecimal.valueOf(salary * months).movePointLeft(4).setScale(1, RoundingMode.HALF_UP).toString();
        }
        return "";
    }

    /**
     * 禁止输入框复制粘贴
     */
    public static void disableCopyAndPaste(EditText editText) {
        // Blocks copy and paste in four ways. Long click is consumed and disabled. Each touch-down
        // turns off the insertion and selection handles by reflection. The selection action mode
        // refuses to start, so no cut, copy or paste menu appears.
        if (editText == null) {
            return;
        }
        try {
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            editText.setLongClickable(false);
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        BaseUtils.setInsertionDisabled(editText);
                    }
                    // Returning false lets normal touch handling, such as focus and cursor
                    // placement, go on after the handles are disabled.
                    return false;
                }
            });
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过反射关闭输入框的插入和选择控制器
     */
    private static void setInsertionDisabled(EditText editText) {
        // Reaches TextView's private mEditor and clears two private flags on
        // android.widget.Editor. If those fields are missing or access is refused, the exception
        // is printed and the EditText is left as it was.
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(editText);
            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field insertionField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            insertionField.setAccessible(true);
            insertionField.set(editor, false);
            Field selectionField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            selectionField.setAccessible(true);
            selectionField.set(editor, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Activity getTopActivity() {
        // May return null when the activity stack is empty, as bringAppToFront checks.
        return LPActivityStackManager.getInstance().getTopActivity();
    }

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static String spliceProtocolParam(String url, String params) {
        if (isEmpty(url)) {
            return "";
        }
        // An empty url gives "". Otherwise "?params=" plus params is appended only when params is
        // non-empty, without encoding and without checking for an existing query.
        return url + (!isEmpty(params) ? "?params=" + params : "");
    }

    public static void getOAIDAsync(ICommonCallback<String> listener) {
        TalkingDataManager.getInstance().getOAIDAsync(new ICommonCallback<String>() {
            @Override
            public void onCommonCallback(String oaid) {
                // listener must be non-null. The OAID is logged and then passed on unchanged.
                BaseLog.i("getOAIDAsync oaid：" + oaid);
                listener.onCommonCallback(oaid);
            }
        });
    }

    public static String getIPAddress(String address) {
        // Prefixes the given address with a fixed label and does not validate it.
        return "IP归属地：" + address;
    }

    /**
     * 列表为空时，用源数据生成并在首位加入"不限"选项
     */
    public static List<NameCodeBean> getFilterList(List<NameCodeBean> list, List<NameCodeBean> source) {
        // Fills only a null list: a copy of source, or an empty list when source is null, with a
        // name-only "不限" entry at index 0. A non-null list, even an empty one, is returned
        // unchanged without that entry.
        if (list == null) {
            list = new ArrayList<>();
            if (source != null) {
                list.addAll(source);
            }
            list.add(0, new NameCodeBean("不限", null));
        }
        return list;
    }

    /**
     * 布局完成后按背景图的宽高比调整view
     */
    public static void loadImageWithRatioByWidth(View view) {
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits for the first layout pass in which the view has a non-zero size and
                // removes the listener only then. The ratio is taken from the background's
                // intrinsic size and skipped when the background has none.
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Drawable background = view.getBackground();
                    if (background != null && background.getIntrinsicWidth() > 0 && background.getIntrinsicHeight() > 0) {
                        com.calrero.td.base.utils.ImageUtils.loadImageWithRatioByWidth(background.getIntrinsicWidth(), background.getIntrinsicHeight(), view);
                    }
                }
            }
        });
    }


    /**
     * One-shot flag that callers set when entering a job detail page; checkNotifyDataSetChanged
     * reads it and clears it.
     */
    private static boolean enterJobDetailFlag = false;


    public static boolean isEnterJobDetailFlag() {
        return enterJobDetailFlag;
    }

    public static void setEnterJobDetailActivity(boolean enterJobDetailFlag) {
        BaseUtils.enterJobDetailFlag = enterJobDetailFlag;
    }


    /**
     * 判断是否要notifyDataSetChanged 本地数据跟app数据不一致
     * 需要更改的用这个
     */
    public static void checkNotifyDataSetChanged(BaseQuickAdapter adapter) {
        //用一个全局变量判断是否要更新Adapter数据
        if (BaseUtils.isEnterJobDetailFlag()) {
            adapter.notifyDataSetChanged();
            // Cleared right after refreshing, so only the first adapter checked after the flag was
            // set is refreshed.
            BaseUtils.setEnterJobDetailActivity(false);
        }
    }

    /**
     * 小程序是否可以打开
     *
     * @param miniAppPath
     */
    public static boolean isWXMiniPath(MiniAppPathBean miniAppPath) {
        // True only when the bean's mini program value equals "1"; null or empty values give
        // false.
        return miniAppPath != null && equals(miniAppPath.getMiniProgram(), "1");
    }

    /**
     * 已复制toast
     *
     * @param content
     */
    public static void copyToClipboardWithToast(String content) {
        // Shows the default "已复制" text in the toast.
        copyToClipboardWithToast(content, "已复制");
    }

    /**
     * @param content
     * @param desc
     */
    public static void copyToClipboardWithToast(String content, String desc) {
        copyToClipboard(content);
        // The toast is shown even if copying failed, because copyToClipboard swallows its errors.
        LPToast.normal(desc);
    }


    public static void copyToClipboard(String content) {
        try {
            ClipboardManager myClipboard;
            myClipboard = (ClipboardManager) BaseApplication.getGlobalContext().getSystemService(Context.CLIPBOARD_SERVICE);

            // Content may be null or empty; it is placed on the clipboard as plain text under a
            // fixed label.
            ClipData myClip = ClipData.newPlainText("已复制信息", content);
            if (myClipboard != null) {
                myClipboard.setPrimaryClip(myClip);
            }
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.toString());
        }
    }

    public static TakeCameraClickListenerAdapter getCameraClickListenerAdapter() {
        // Returns a new adapter on every call; nothing is shared between callers.
        return new TakeCameraClickListenerAdapter();
    }

    public static String getKB(int length) {
        // Integer division rounds down: 1536 bytes give "1KB" and 1023 give "0KB".
        return length / 1024 + "KB";
    }


    /**
     * 设置对象中指定变量的值
     *
     * @param obj
     * @param fieldName
     */
    public static void setObjFieldVal(Object obj, String fieldName, Object fieldValue) {
        try {
            // Finds only fields declared on obj's runtime class, not inherited ones. A missing
            // field, type mismatch or null obj is printed and the object is left unchanged.
            Field field = obj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(obj, fieldValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateViewBgAlpha(View view, float alpha, String hexColor) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        // Only GradientDrawable backgrounds change; any other background is left as is. hexColor
        // must be parseable because parseColor is not guarded. Its own alpha is replaced by alpha
        // × 255 truncated, so 0.5 gives 127.
        if (background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            //设置背景颜色值
            int color = Color.parseColor(hexColor);
            gradientDrawable.setColor(Color.argb((int) ((alpha) * 255f), Color.red(color), Color.green(color), Color.blue(color)));
        }
    }

    public static boolean isNumeric(String str) {
        // Matches only ASCII digits. An empty string counts as numeric, while "-1" and "1.5" do
        // not, and null input throws.
        Matcher isNum = Pattern.compile("[0-9]*").matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 用户退出登录，全部设备或当前设备
     */
    public static void logoutDevice(boolean isAll, PassportCallBackAdapter<BackUrlResult> passportCallBackAdapter) {
        // Chooses between logging out all devices and logging out only the current one; the
        // callback goes straight to PassportManager.
        if (isAll) {
            PassportManager.getInstance().logoutAllDevice(passportCallBackAdapter);
        } else {
            PassportManager.getInstance().logoutCurrentDevice(passportCallBackAdapter);
        }
    }

    /**
     * 获取匹配模型
     *
     * @param context
     * @param pageType
     */
    public static void matchFunc(Context context, String pageType, GetFrameTypeDefaultImpl impl) {
        // Wraps impl so each result is logged and then forwarded. The fail and noNet overrides
        // call the base behavior first and then impl, and impl must be non-null.
        MatchTagFactory.getFrameType(context, pageType, new GetFrameTypeDefaultImpl() {
            @Override
            public void success(int type) {
                LPLog.d("match", "BaseUtils:suc:type:" + type);
                impl.success(type);
            }

            @Override
            public void fail(BaseResult returnResult) {
                super.fail(returnResult);
                LPLog.d("match", "fail::");
                impl.fail(returnResult);
            }

            @Override
            public void noNet(HttpErrorProxy exception) {
                super.noNet(exception);
                impl.noNet(exception);
            }
        });
    }

    /**
     * 职位偏好
     *
     * @param context
     * @param username
     * @param positionType
     */
    public static void matchJobPreference(Context context, String username, String positionType, List<MatchTagModel> selectedCodes, ISelectedCodesForJobPreferenceListener listener) {
        // An empty username uses the default title resource. Otherwise the name is combined with a
        // Chinese or English suffix, depending on the current language.
        String title = TextUtils.isEmpty(username) ? context.getString(R.string.matched_title_default) : (LanguageUtils.currentIsChinese(context) ? username + "的职位偏好" : username + "'s job preferences");
        MatchTagFactory.create().setTitle(title)
                .setSubTitle(context.getString(R.string.matched_subtitle))
                .setChannel(0)
                .setJobTitleCode(positionType)
                .setSelected(selectedCodes)
                .setListener(new IMatchTagSelectListener() {
                    @Override
                    public void selectComplete(List<MatchTagModel> tags) {
                        // The chosen tags are passed straight to listener, which must be non-null.
                        listener.selectedComplete(tags);
                    }
                })
                .show(context);
    }

    /**
     * safe get data
     *
     * @param index
     * @param size
     * @return
     */
    public static boolean isSafeGetValue(int index, int size) {
        // True only for an index in the half-open range 0 to size; a size of 0 or less always
        // gives false.
        return index >= 0 && index < size;
    }

}
