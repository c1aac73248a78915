/*
 * Static helpers for an automatic click-tracking layer: they turn a tapped View into a stable path
 * string, attach page identity and data to it, and carry the campaign ids found in URLs.
 * getViewPath walks from the view up its parents until it meets a registered dialog, fragment or
 * activity root, then builds the path back down from the topmost container, using resource names
 * where they exist and child positions otherwise. When point-circling mode is on, getPPath adds a
 * second, XPath-like path and the click trail taken from AspectExecution.stack. Class-name
 * lookups, id-name lookups and the short-lived click map are cached in static fields shared by
 * every caller. The remaining methods cover sampling, unit conversion, orientation, file writing,
 * time formatting and reading the mscid values out of URLs.
 */
package com.ellaria.analytics.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.calrero.swift.util.MD5Util;
import com.calrero.swift.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.ellaria.analytics.ITLogConfig;
import com.ellaria.analytics.LPAnalytics;
import com.ellaria.analytics.LPAnalyticsCountManager;
import com.ellaria.analytics.LPAnalyticsRequestFactory;
import com.ellaria.analytics.LPAutoTLog;
import com.ellaria.analytics.R;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.aspect.AspectWindowManager;
import com.ellaria.analytics.aspect.inter.ActivityAspectInterface;
import com.ellaria.analytics.aspect.inter.AlertAspectInterface;
import com.ellaria.analytics.aspect.inter.FragmentAspectInterface;
import com.ellaria.analytics.circle.CircleActivityCallback;
import com.ellaria.analytics.node.ViewNode;
import com.ellaria.analytics.request.TLogInfoManager;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Stateless apart from its static caches and fields, so every method can be called without an
 * instance.
 */
public class TLogUtils {
    /**
     * Maps a view's toString() to the path recorded for its current click; setXpath empties it 500
     * ms after each put.
     */
    public static HashMap<String, String> clickHashMap = new HashMap<>();
    /**
     * Simple class names keyed by class, holding at most 100 entries; a class that is evicted is
     * looked up again and re-checked.
     */
    private static LruCache<Class, String> sClassNameCache = new LruCache<>(100);
    /**
     * Fully qualified class names keyed by class, holding at most 100 entries, kept apart from the
     * simple-name cache.
     */
    private static LruCache<Class, String> sCNCache = new LruCache<>(100);
    /**
     * Query or JSON key read from a URL by getOutMscid.
     */
    public static final String OUT_MSCID_KEY = "mscid";
    /**
     * Query or JSON key read from a URL by getInnerMscid.
     */
    public static final String INNER_MSCID_KEY = "imscid";


    /**
     * Returns the cached simple name; anonymous classes have an empty simple name and are stored
     * as "Anonymous".
     */
    public static String getSimpleClassName(Class cls) {
        String clsName = sClassNameCache.get(cls);
        // An empty value means a cache miss, so the lookup and the custom RecyclerView check run
        // once per class for as long as it stays cached.
        if (TextUtils.isEmpty(clsName)) {
            clsName = cls.getSimpleName();
            if (TextUtils.isEmpty(clsName)) {
                clsName = "Anonymous";
            }
            sClassNameCache.put(cls, clsName);

            //处理自定义RecyclerView，从而兼容RecyclerViewViewGroup方法不命名混淆。
            ClassExistHelper.checkCustomRecyclerView(cls, clsName);
        }
        return clsName;
    }

    /**
     * Same caching as getSimpleClassName but with the package-qualified name; the private View
     * overload below falls back to this method.
     */
    public static String getClassName(Class cls) {
        String clsName = sCNCache.get(cls);
        if (TextUtils.isEmpty(clsName)) {
            clsName = cls.getName();
            if (TextUtils.isEmpty(clsName)) {
                clsName = "Anonymous";
            }
            sCNCache.put(cls, clsName);

            //处理自定义RecyclerView，从而兼容RecyclerViewViewGroup方法不命名混淆。
            ClassExistHelper.checkCustomRecyclerView(cls, clsName);
        }
        return clsName;
    }

    /**
     * Null becomes an empty string, and text longer than 50 characters keeps only its first 50;
     * for example, 60 characters give the first 50 back.
     */
    public static String truncateViewContent(String viewContent) {
        if (viewContent == null) {
            return "";
        }
        if (!TextUtils.isEmpty(viewContent)) {
            if (viewContent.length() > 50)
                viewContent = viewContent.substring(0, 50);
        }
        return viewContent;
    }

    /**
     * True for adapter-backed containers: any AdapterView, plus RecyclerView and ViewPager when
     * ClassExistHelper reports them, so views in those classes are never referenced here directly.
     */
    public static boolean isListView(View view) {
        return (view instanceof AdapterView || ClassExistHelper.instanceOfRecyclerView(view) || ClassExistHelper
                .instanceOfViewPager(view));
    }


    /**
     * Resource entry names keyed by view id, created lazily and shared by every getIdName call.
     */
    private static SparseArray<String> mIdMap;
    /**
     * View ids whose entry name lookup threw, so they are never looked up again.
     */
    private static Set<Integer> mBlackListId;

    /**
     * A string stored under the id-path tag always wins; with tag set, a view without one gives
     * null and no resource lookup is done.
     */
    public static String getIdName(View view, boolean tag) {
        Object tagId = view.getTag(R.id.tlog_autotlog_view_id_path);
        if (tagId != null && tagId instanceof String) {
            return (String) tagId;
        }
        if (tag) {
            return null;
        }
        if (mIdMap == null) {
            mIdMap = new SparseArray<String>();
        }

        if (mBlackListId == null) {
            mBlackListId = new HashSet<Integer>();
        }

        int id = view.getId();
        String result = null;
        // Only ids above 0x7f000000 are resolved; lower ids and blacklisted ids give null.
        if (id > 0x7f000000 && !mBlackListId.contains(id)) {
            result = mIdMap.get(id);
            if (result != null) {
                return result;
            } else {
                try {
                    result = view.getResources().getResourceEntryName(id);
                } catch (Exception e) {
                    // The failed id is remembered so later calls return null without another
                    // exception.
                    mBlackListId.add(id);
                    return null;
                }
                mIdMap.put(id, result);
            }
        }
        return result;
    }

    /**
     * Never returns null from the shown paths: missing meta-data and an unknown package both give
     * an empty Bundle.
     */
    public static Bundle getMetaData(Context context) {
        String pkgname = context.getPackageName();

        try {
            PackageManager pm = context.getPackageManager();
            Bundle metaData = pm.getApplicationInfo(pkgname, PackageManager.GET_META_DATA).metaData;
            if (metaData == null) {
                return new Bundle();
            }

            return metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("analytics", "Can't configure analytics whit package name " + pkgname, e);
            return new Bundle();
        }

    }

    /**
     * Wraps a position into the list size so repeated banner pages map back to real items; 5 items
     * and position 7 give 2. An empty list throws ArithmeticException, so callers check the size
     * first.
     */
    public static int calcBannerItemPosition(List datas, int position) {
        return position % datas.size();
    }

    /**
     * Returns the digest as lowercase hex padded with leading zeros to 32 characters, or an empty
     * string if hashing fails.
     */
    public static String md5(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input.getBytes(Charset.forName("US-ASCII")), 0, input.length());
            byte[] magnitude = messageDigest.digest();
            BigInteger bi = new BigInteger(1, magnitude);
            // The format width is twice the digest length, 16 bytes giving "%032x", so a hash with
            // leading zero bytes keeps its full length.
            String hash = String.format("%0" + (magnitude.length << 1) + "x", bi);
            return hash;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return "";
    }

    /**
     * Decides sampling the same way every time for a given key, so one key is always in or always
     * out for the same percentage.
     */
    public static boolean isInSampling(String ks, double percentage) {
        if (percentage <= 0) {
            return false;
        }
        // Values of 0.9999 and up skip hashing and always sample.
        if (percentage >= 0.9999) {
            return true;
        }

        char[] c = md5(ks).toCharArray();
        // The threshold is percentage scaled to 0..100000 with a small bump; 0.3 gives a mod of
        // about 30001.
        long mod = (long) (100000 * (percentage + 1f / 100000));
        // Folds the hex characters from last to first into a value below 100000, starting from 1;
        // the key is in the sample when that value falls under mod, about 30% of keys for 0.3.
        long sum = 1;
        for (int i = c.length - 1; i >= 0; i--) {
            sum = (256 * sum + c[i]) % 100000;
        }

        return sum < mod;
    }

    /**
     * Page data shared across the process; getViewPath attaches it to nodes whose root is a
     * dialog.
     */
    static Object pageDataInfo = null;

    public static Object getPageDataInfo() {
        return pageDataInfo;
    }

    public static void setPageDataInfo(Object pageDataInfo) {
        TLogUtils.pageDataInfo = pageDataInfo;
    }


    /**
     * A view is skipped by tracking whenever any value is set under the ignore tag.
     */
    public static boolean isIgnoredView(View view) {
        return view.getTag(R.id.tlog_autotlog_view_ignored) != null;
    }

    /**
     * Returns a category label for the view type; the order matters because Switch, ToggleButton
     * and CheckBox are Buttons and EditText and Button are TextViews, so the narrower checks come
     * first.
     */
    public static String getViewName(View view) {
        String name = "其他元素";
        if (view instanceof Switch || view instanceof ToggleButton) {
            return "开关";
        }
        if (view instanceof CheckBox) {
            return "复选框";
        }
        if (view instanceof RadioGroup) {
            return "单选框";
        }
        if (view instanceof Button) {
            return "按钮";
        }
        if (view instanceof EditText) {
            return "输入框";
        }
        if (view instanceof ImageView) {
            return "图片";
        }
        if (view instanceof WebView || ClassExistHelper.instanceOfX5WebView(view)) {
            return "H5元素";
        }
        if (view instanceof TextView) {
            return "文字";
        }
        return name;
    }

    /**
     * Counts a view as clickable if it says so, if it is a widget that takes input without being
     * clickable (RadioGroup, Spinner, seek bars), or if its direct parent is a clickable
     * AdapterView.
     */
    public static boolean isViewClickable(View view) {
        return (view.isClickable()
                || view instanceof RadioGroup || view instanceof Spinner
                || view instanceof AbsSeekBar
                || view.getParent() instanceof AdapterView && ((AdapterView) view.getParent()).isClickable());
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating; density 2.75 and 10 dp give 27.5 + 0.5,
     * so 28 px.
     */
    public static int dp2Px(Context ctx, float dp) {
        return (int) ((ctx.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Same rounding as dp2Px but with scaledDensity, so the user's font scale is included.
     */
    public static int sp2Px(Context ctx, float sp) {
        return (int) ((ctx.getResources().getDisplayMetrics().scaledDensity * sp) + 0.5f);
    }

    /**
     * Returns an empty string for the main process, whose name equals the package name, and when
     * the pid is not found; other processes give their name plus a trailing dot.
     */
    public static String getProcessName(Context mContext) {
        ActivityManager am = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return "";
        }

        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == pid) {
                if (mContext.getPackageName().equals(processInfo.processName)) {
                    return "";
                } else {
                    return processInfo.processName + ".";
                }
            }
        }

        return "";
    }

    /**
     * With clip the rect is the on-screen visible part after parent clipping; without it, it is
     * the full view bounds moved to the view's screen position.
     */
    public static void getVisibleRectOnScreen(View view, Rect out, boolean clip, int[] outTempLocation) {
        if (clip) {
            view.getGlobalVisibleRect(out);
        } else {
            // A buffer of the wrong length, or none, is replaced with a new array, so callers can
            // pass a reused two-int array to avoid allocation.
            if (outTempLocation == null || outTempLocation.length != 2) {
                outTempLocation = new int[2];
            }
            view.getLocationOnScreen(outTempLocation);
            out.set(0, 0, view.getWidth(), view.getHeight());
            out.offset(outTempLocation[0], outTempLocation[1]);
        }
    }

    public static void getVisibleRectOnScreen(View view, Rect out, boolean clip) {
        getVisibleRectOnScreen(view, out, clip, null);
    }

    /**
     * Combines display rotation with the current pixel size to tell whether the device's natural
     * orientation is portrait, then maps each rotation to one of the values 1, 0, 9 or 8.
     */
    public static int getScreenOrientation(Activity context) {
        int orientation;
        int rotation = context.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = 1;
                    break;
                case Surface.ROTATION_90:
                    orientation = 0;
                    break;
                case Surface.ROTATION_180:
                    orientation = 9;
                    break;
                case Surface.ROTATION_270:
                    orientation = 8;
                    break;
                default:
                    orientation = 1;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            // A device whose natural shape is landscape, or a square screen, lands here; such a
            // device at ROTATION_0 is wider than tall and yields 0.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = 0;
                    break;
                case Surface.ROTATION_90:
                    orientation = 1;
                    break;
                case Surface.ROTATION_180:
                    orientation = 8;
                    break;
                case Surface.ROTATION_270:
                    orientation = 9;
                    break;
                default:
                    orientation = 0;
            }
        }

        return orientation;
    }

    /**
     * The varargs array itself becomes msg.obj, so the receiver must cast obj to Object[]; a null
     * handler drops the message.
     */
    public static void sendMessage(Handler handler, int what, Object... parameters) {
        if (handler != null) {
            handler.obtainMessage(what, parameters).sendToTarget();
        }
    }

    /**
     * Creates missing parent directories first; if the parent is neither a directory nor
     * creatable, nothing is written and no error is raised.
     */
    public static void saveToFile(byte[] contents, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent.isDirectory() || parent.mkdirs()) {
            FileOutputStream os = null;
            // Write failures propagate as IOException, while a failure in close is only printed;
            // the file is made readable after the stream closes.
            try {
                os = new FileOutputStream(file);
                os.write(contents);
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    file.setReadable(true);
                }
            }
        }
    }

    /**
     * Copies the stream in 8 KiB chunks until read returns zero or less; the input stream is not
     * closed here, so the caller still owns it.
     */
    public static void saveToFile(InputStream is, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent.isDirectory() || parent.mkdirs()) {
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(file);
                byte[] buffer = new byte[8 * 1024];
                int len = 0;
                while ((len = is.read(buffer)) > 0) {
                    os.write(buffer, 0, len);
                }
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    file.setReadable(true);
                }
            }
        }
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.startsWith("http://");
    }

    public static boolean isHttpsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.startsWith("https://");
    }

    /**
     * Distance is the sum of absolute degree differences; moving 0.03 in both latitude and
     * longitude gives 0.06, over 0.05, so true.
     */
    public static boolean shouldSetLocation(double latitude, double longitude, double lastLatitude, double lastLongitude,
                                            long timeStamp, long lastTimeStamp) {
        double dis = Math.abs(latitude - lastLatitude) + Math.abs(longitude - lastLongitude);
        // A zero distance always returns false, even when more than 5 minutes (300000 ms) have
        // passed; the time rule only applies after some movement.
        return dis != 0 && (dis > 0.05 || timeStamp - lastTimeStamp > 5 * 60 * 1000);
    }

    /**
     * Reads TextView's private mText field by reflection instead of calling getText; any failure,
     * such as the field not existing, returns null.
     */
    public static CharSequence getEditTextText(TextView textView) {
        try {
            Class cls = TextView.class;
            Field fd = cls.getDeclaredField("mText");
            fd.setAccessible(true);
            return (CharSequence) fd.get(textView);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * Maps a view to a framework class name so that subclasses share one path segment; RadioButton
     * is tested before TextView because it extends it, and NestedScrollView is written as
     * ScrollView.
     */
    private static String getClassName(View view) {
        String mutilClassName;
        if (view instanceof ImageView) {
            mutilClassName = "android.widget.ImageView";
        } else if (view instanceof RadioButton) {
            mutilClassName = "android.widget.RadioButton";
        } else if (view instanceof TextView) {
            mutilClassName = "android.widget.TextView";
        } else if (view instanceof Button) {
            mutilClassName = "android.widget.Button";
        } else if (view instanceof RecyclerView) {
            mutilClassName = "androidx.recyclerview.widget.RecyclerView";
        } else if (view instanceof ListView) {
            mutilClassName = "android.widget.ListView";
        } else if (view instanceof NestedScrollView) {
            mutilClassName = "android.widget.ScrollView";
        } else if (view instanceof ScrollView) {
            mutilClassName = "android.widget.ScrollView";
        } else if (view instanceof GridView) {
            mutilClassName = "android.widget.GridView";
        } else if (view instanceof RadioGroup) {
            mutilClassName = "android.widget.RadioGroup";
        } else if (view instanceof FrameLayout) {
            mutilClassName = "android.widget.FrameLayout";
        } else if (view instanceof LinearLayout) {
            mutilClassName = "android.widget.LinearLayout";
        } else if (view instanceof RelativeLayout) {
            mutilClassName = "android.widget.RelativeLayout";
        } else {
            // Views outside the listed families use their own full class name from the cached
            // lookup.
            mutilClassName = getClassName(view.getClass());
        }

        return mutilClassName;
    }

    /**
     * Package name cached on the first getPPath call that needs it.
     */
    private static String packname = "";
    // 获取页面P层级path
    public static void getPPath(ViewNode node, View view) {
        if (CircleActivityCallback.isRunningPoint()) {
            if (StringUtils.isBlank(packname)) {
                packname = LPAnalytics.mContext.getPackageName();
            }
            StringBuffer xpBody = new StringBuffer("");

            //有id时按 resource-id 生成
            if (view != null && view.getId() != View.NO_ID) {
                try {
                    String resId = LPAnalytics.mContext.getResources().getResourceEntryName(view.getId());

                    xpBody.append("//*[@resource-id=\"");
                    xpBody.append(packname).append(":id").append("/");
                    xpBody.append(resId).append("\"");
                    xpBody.append("]");

                    node.pXpath = xpBody.toString();
                } catch (Exception e) {
                    // An id with no resource entry throws here, so the view is described by its
                    // place in the hierarchy instead.
                    getPPathNOViewId(node, view);
                }
            } else {

                getPPathNOViewId(node, view);
            }

            node.runningClick=getRunningPath();
            //数据信息

            Object dataInfo = getDataInfo(view);
            if (dataInfo != null) {
                // The data object is stored as JSON, serialized through the instrumentation
                // wrapper around Gson.
                Gson gson = new Gson();
                node.datainfo = NBSGsonInstrumentation.toJson(gson, dataInfo);

            }

        }


    }


    /**
     * 拼接点击栈路径
     */

    public static String getRunningPath() {
        if (!AspectExecution.stack.isEmpty()) {
            StringBuffer xpBody = new StringBuffer("");

            for (int i = 0; i < AspectExecution.stack.size(); i++) {

                xpBody.append(" click ");
                xpBody.append(AspectExecution.stack.get(i));

            }

            return xpBody.toString();
        }
        return "";

    }


    /**
     * 获取控件 Pxpath
     * @param node
     * @param view
     */
    private static void getPPathNOViewId(ViewNode node, View view) {
        List<View> runPath = new ArrayList<View>(8);
        ViewParent parent = view.getParent();

        //根据控件 上级中树状层级 且父层级
        runPath.add(view);
        // runPath ends with the topmost ViewGroup ancestor, stopping early at a React Native modal
        // root; index 0 is the view itself.
        while (true) {

            if (parent != null && parent instanceof ViewGroup) {
                //将控件存入父级的ViewGroup 中父级为ViewGroup的扔进List中
                runPath.add((ViewGroup) parent);
                //遇到RN弹窗根布局时跳出
                if (isRNDialogRootViewDialog((ViewGroup) parent)) {

                    break;
                }
                parent = parent.getParent();


            } else {
                break;
            }
        }

        ViewGroup vg;
        View tempView;


        //自定义便签为hierarchy 为树状图头
        StringBuffer xpBody = new StringBuffer();
        xpBody.append("/hierarchy");
        // The last entry is the root of the walk, so the path is written top-down from it.
        tempView = runPath.get(runPath.size() - 1);
        String cn = getClassName(tempView);
        xpBody.append(String.format( "/%s", cn));

        if (tempView instanceof ViewGroup) {

            vg = (ViewGroup) tempView;
            // index is declared outside the level loop; the list-container branch does not reset
            // it, so the AdapterView offset is added to the value left by the level above.
            int index = 0;
            for (int i = runPath.size() - 2; i >= 0; i--) {
                tempView = (View) runPath.get(i);
                cn = getClassName(tempView);

                if (ClassExistHelper.instanceOfViewPager(vg)) {
                    // A ViewPager gives its current page, converted to 1-based.
                    index = ((ViewPager) vg).getCurrentItem() + 1;
                } else if (vg instanceof AdapterView) {
                    AdapterView av = (AdapterView) vg;
                    index += av.getFirstVisiblePosition() > 0 ? av.getFirstVisiblePosition() - 1 : 0;
                } else if (ClassExistHelper.instanceOfRecyclerView(vg)) {
                    // A negative adapter position leaves index as it was.
                    int tempIndex = getChildAdapterPositionInRecyclerView(tempView, vg);
                    if (tempIndex >= 0) {
                        index = tempIndex + 1;
                    }
                }

                if (isListView(vg)) {
                    Object tag = vg.getTag(R.id.tlog_autotlog_item_data_list_node);
                    if (tag != null && tag instanceof List) {
                        List tdatas = (List<Object>) tag;
                        if (tdatas.size() > 0) {
                            // With an item data list tagged on the container, the index wraps into
                            // that list and is made 1-based again; 3 items and index 5 give 5 % 3
                            // + 1 = 3.
                            index = calcBannerItemPosition(tdatas, index) + 1;
                        }
                    }
                    // A zero index writes the class name without a bracket.
                    if (index > 0) {
                        xpBody.append("/").append(cn).append("[" + index + "]");
                    } else {
                        xpBody.append("/").append(cn);
                    }
                } else {

                    //同类可见兄弟元素中的序号
                    index  = 0;
                    // Counts visible siblings with the same mapped class. A sibling
                    // at or right-below the view only lifts 0 to 1. Each sibling before it counts
                    // up from 2. So two earlier same-class siblings give [3], only later ones give
                    // [1], and none gives no bracket.
                    for (int childIndex = 0; childIndex < vg.getChildCount(); ++childIndex) {
                        View nextChild = vg.getChildAt(childIndex);
                        if (nextChild.getVisibility() == View.VISIBLE && cn.equals(getClassName(nextChild))) {
                            if (nextChild != tempView) {
                                if (nextChild.getLeft() >= tempView.getLeft() && nextChild.getTop() >= tempView.getTop()) {
                                    if (index == 0) {
                                        index = 1;
                                    }
                                } else if (index == 0) {
                                    index = 2;
                                } else {
                                    ++index;
                                }




                            }
                        }
                    }

                    if (index > 0) {
                        xpBody.append("/").append(cn).append("[" + index + "]");

                    } else {
                        xpBody.append("/").append(cn);
                    }
                }

                // The child becomes the container for the next level; a leaf ends the walk.
                if (tempView instanceof ViewGroup) {
                    vg = (ViewGroup) tempView;
                } else {
                    break;
                }

            }
        }

        String s = xpBody.toString();

        node.pXpath = s;
    }

    /**
     * Builds the node for a clicked view: page identity and data from the nearest registered root,
     * an optional circle-mode path when isgtv is set, and an xPath that is prefixed with the page
     * id.
     */
    public static ViewNode getViewPath(View view,  boolean isgtv) {
        ViewNode anode = new ViewNode();
        List<View> runPath = new ArrayList<View>(8);
        ViewParent parent = view.getParent();

        //根据控件 上级中树状层级 且父层级
        runPath.add(view);
        String content;
        // Only TextView text is kept; it is later hashed into the path unless a list container
        // above clears it.
        if (view instanceof TextView) {
            content = ((TextView) view).getText().toString();
        } else {
            content = "";
        }
        Object dialogDataInfo;
        String top;
        // At each ancestor the dialog check runs before the fragment check, which runs before the
        // activity check, so the nearest registered root wins and ends the walk.
        window_loop:
        while (true) {
            if (parent != null && parent instanceof ViewGroup) {
                //将控件存入父级的ViewGroup 中 父级为ViewGroup的扔进List中
                ViewGroup vg = (ViewGroup) parent;
                runPath.add(vg);

                //DialogFragment 跟 Fragment 的取不同
                AlertAspectInterface alertAspect = finAlert(vg);
                FragmentAspectInterface fragmentAspectInterface;
                ActivityAspectInterface activity;
                String activityId;
                if (alertAspect != null && alertAspect.getAlertAspect() != null) {
                    // Dialogs use the shared page data set through setPageDataInfo, not data from
                    // the dialog itself.
                    dialogDataInfo = getPageDataInfo();
                    if (TextUtils.isEmpty(anode.pageMd5) && !TextUtils.isEmpty(alertAspect.getAlertAspect().getPageMd5())) {
                        anode.pageMd5 = alertAspect.getAlertAspect().getPageMd5();
                    }
                    if (TextUtils.isEmpty(anode.pageId) && !TextUtils.isEmpty(alertAspect.getAlertAspect().getPageId())) {
                        anode.pageId = alertAspect.getAlertAspect().getPageId();
                    }
                    top = alertAspect.getAlertAspect().getxPath();
                    if (CircleActivityCallback.isRunningPoint()) {
                        anode.initparam = alertAspect.getAlertAspect().getParam();
                        anode.pPagePath = alertAspect.getAlertAspect().getpPagePath();
                        // Entering a page path not yet in currentSet clears both the set and the
                        // click stack, so the click trail restarts on each new page.
                        if (!AspectExecution.currentSet.contains(anode.pPagePath)) {
                            //刷新来清理set的之前缓存
                            AspectExecution.currentSet.clear();
                            AspectExecution.stack.clear();
                        }
                    }
                    break window_loop;
                }
                else if ((fragmentAspectInterface = findFragment(vg)) != null) {
                    dialogDataInfo = fragmentAspectInterface.getDataInfo();
                    activityId = fragmentAspectInterface.getFragmentAspect().getPageId();
                    if (TextUtils.isEmpty(anode.pageMd5) && !TextUtils.isEmpty(fragmentAspectInterface.getFragmentAspect().getPageMd5())) {
                        anode.pageMd5 = fragmentAspectInterface.getFragmentAspect().getPageMd5();
                    }
                    if (TextUtils.isEmpty(anode.pageId) && !TextUtils.isEmpty(activityId)) {
                        anode.pageId = activityId;
                    }
                    if (CircleActivityCallback.isRunningPoint()) {
                        anode.initparam = fragmentAspectInterface.getParam();
                        anode.pPagePath = fragmentAspectInterface.getPPagePath();
                        if (!AspectExecution.currentSet.contains(anode.pPagePath)) {
                            // 刷新来清理set的之前缓存
                            AspectExecution.currentSet.clear();
                            AspectExecution.stack.clear();
                        }
                    }
                    top = activityId;
                    break window_loop;
                }
                else if ((activity = findActivity(vg)) != null) {
                    dialogDataInfo = activity.getDataInfo();
                    activityId = activity.getActivityAspect().getPageId();
                    // Unlike the dialog and fragment branches, the activity branch overwrites
                    // pageId and pageMd5 whenever the activity supplies non-empty values.
                    if (!TextUtils.isEmpty(activityId)) {
                        anode.pageId  = activityId;
                    }
                    if (!TextUtils.isEmpty(activity.getActivityAspect().getPageMd5())) {
                        anode.pageMd5  = activity.getActivityAspect().getPageMd5();
                    }
                    if (CircleActivityCallback.isRunningPoint()) {
                        anode.initparam = activity.getParam();
                        anode.pPagePath = activity.getPPagePath();
                        if (!AspectExecution.currentSet.contains(anode.pPagePath)) {
                            //刷新来清理set的之前缓存
                            AspectExecution.currentSet.clear();
                            AspectExecution.stack.clear();
                        }
                    }
                    top = activityId;
                    break window_loop;

                }else if (isRNDialogRootViewDialog(vg)) {
                    top = "";
                    dialogDataInfo = null;
                    break window_loop;
                }else {
                    parent = parent.getParent();
                }
            } else {
                // Reaching a parent that is not a ViewGroup, such as the window root, leaves top
                // empty and no page data.
                top = "";
                dialogDataInfo = null;
                break window_loop;
            }
        }

        if (dialogDataInfo != null) {
            anode.pageDataInfo = dialogDataInfo;
        }
        //获取页面P层级path
        if(isgtv) {
            getPPath(anode,view);
        }
        // 获取控件 xPath ,Index
        ViewGroup vg;
        View tempView;

        StringBuffer xpBody = new StringBuffer();

        tempView = runPath.get(runPath.size() - 1);
        // The first segment is the topmost container's simple class name with a fixed [0].
        xpBody.append("/").append(getSimpleClassName(tempView.getClass())).append("[0]");

        boolean hasId = false;

        // A target view with a resolvable resource name is identified by that name alone, and the
        // per-level walk below is skipped.
        if (view.getId() != View.NO_ID) {
            String s = null;
            if (LPAnalytics.mContext != null) {
                try {
                    s = LPAnalytics.mContext.getResources().getResourceEntryName(view.getId());
                } catch (Exception e) {


                    s = null;

                }
            }

            if (s != null) {


                if (!"".equals(s.toString())) {
                    xpBody.append("/").append(s);
                    hasId = true;

                }

            }
        }

        if(!hasId) {

            if (tempView instanceof ViewGroup) {
                vg = (ViewGroup) tempView;
                for (int i = runPath.size() - 2; i >= 0; i--) {
                    View pathView = runPath.get(i);

                    // Without a page prefix, the prefix becomes the first fragment's or the
                    // current activity's page id followed by "/RNFloat".
                    if(TextUtils.isEmpty(top)){
                        top = findRnFloatNativeId(view);
                        if (!TextUtils.isEmpty(top)) {
                        	top = getRNDialogPagePath(top);
                        }
                    }
                    //有id优先使用id做特征
                    Object nativeId = null;
                    // Each level prefers the resource entry name and then the native-id tag; if
                    // either is present it replaces the class name and the index entirely.
                    if (pathView.getId() != View.NO_ID) {
                        if (LPAnalytics.mContext != null) {
                            try {
                                nativeId = LPAnalytics.mContext.getResources().getResourceEntryName(pathView.getId());
                            } catch (Exception e) {

                            }
                            // A failed lookup leaves nativeId null, which also counts as empty
                            // here, so the tag is tried.
                            if (TextUtils.isEmpty((String) nativeId) || "".equals(nativeId)) {
                                nativeId = pathView.getTag(R.id.tlog_native_id);


                            }

                        } else {
                            nativeId = pathView.getTag(R.id.tlog_native_id);


                        }

                    } else {
                        nativeId = pathView.getTag(R.id.tlog_native_id);

                    }

                    if(nativeId != null){
                        xpBody.append("/").append(nativeId);
                    }else {
                        String nm = "";
                        if (pathView.getId() != View.NO_ID) {
                            if (LPAnalytics.mContext != null) {
                                try {
                                    nm = LPAnalytics.mContext.getResources().getResourceEntryName(pathView.getId());
                                } catch (Exception e) {
                                    nm = "";

                                }


                                if (nm == null || "".equals(nm)) {
                                    nm = getSimpleClassName(pathView.getClass());


                                }

                            } else {
                                nm = getSimpleClassName(pathView.getClass());


                            }


                        } else {
                            nm = getSimpleClassName(pathView.getClass());

                        }
                        // The plain child index is the default, replaced below for paging and
                        // adapter-backed containers.
                        int index = vg.indexOfChild(pathView);

                        if (ClassExistHelper.instanceOfViewPager(vg)) {
                            index = ((ViewPager) vg).getCurrentItem();
                        } else if (vg instanceof AdapterView) {
                            AdapterView av = (AdapterView) vg;
                            // For AdapterView children the index becomes the adapter position, the
                            // visible child index plus the first visible position, so rows keep
                            // their number while scrolling.
                            index = index + av.getFirstVisiblePosition();
                            // Row text is dropped inside lists so reused rows with changing text
                            // map to one path.
                            content = "";
                        } else if (ClassExistHelper.instanceOfRecyclerView(vg)) {
                            int tempIndex = getChildAdapterPositionInRecyclerView(pathView, vg);
                            if (tempIndex >= 0) {
                                // A RecyclerView child with no adapter position keeps its plain
                                // child index.
                                index = tempIndex;
                            }
                            content = "";
                        }


                        if (vg instanceof ExpandableListView) {
                            String childXpath = nm;
                            ExpandableListView elv = (ExpandableListView) vg;
                            // Converts the flat index into a packed group and child position to
                            // tell header, footer, group and child rows apart.
                            long pos = elv.getExpandableListPosition(index);
                            if (ExpandableListView.getPackedPositionType(pos) == ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                                // Rows that are not groups or children are headers below the
                                // header count and footers otherwise; footIdx counts from the
                                // first footer, so with 10 items and 2 footers index 9 gives
                                // ELF[1].
                                if (index < elv.getHeaderViewsCount()) {
                                    xpBody.append("/").append("ELH[").append(index).append("]/").append(childXpath).append("[0]");
                                } else {
                                    int footIdx = index - (elv.getCount() - elv.getFooterViewsCount());
                                    xpBody.append("/").append("ELF[").append(footIdx).append("]/").append(childXpath).append("[0]");
                                }
                            } else {
                                int groupIdx = ExpandableListView.getPackedPositionGroup(pos);
                                // Child rows record their group number with ELVC[-], and group
                                // rows write ELVG[-], so only the group number is kept in the
                                // path.
                                if (ExpandableListView.getPackedPositionChild(pos) != -1) {
                                    xpBody.append("/").append("ELVG[").append(groupIdx).append("]").append("/").append("ELVC[-]/").append(childXpath).append("[0]");
                                } else {
                                    xpBody.append("/").append("ELVG[-]").append("/").append(childXpath).append("[0]");
                                }
                            }
                            content = "";
                        } else if (isListView(vg)) {
                            Object tag = vg.getTag(R.id.tlog_autotlog_item_data_list_node);
                            if (tag != null && tag instanceof List) {
                                List tdatas = (List<Object>) tag;
                                if (tdatas.size() > 0) {

                                    // Banner lists wrap the index into the tagged data size,
                                    // without the +1 the circle-mode path adds.
                                    index = calcBannerItemPosition(tdatas, index);
                                }
                            }
                            xpBody.append("/").append(nm);
                            xpBody.append("[" + index + "]");
                            content = "";
                        } else if (ClassExistHelper.instanceOfSwipeRefreshLayout(vg)) {
                            // Children of a SwipeRefreshLayout always get index 0.
                            xpBody.append("/").append(nm).append("[0]");
                        } else {
                            xpBody.append("/").append(nm).append("[" + index + "]");
                        }



                        // Rows directly inside an AdapterView or RecyclerView also get a view_type
                        // segment, so rows of different layouts at one position differ.
                        if (parentIsTableView(pathView)) {
                            xpBody.append("/").append(findViewType(pathView));
                        }
                    }
                    if (pathView instanceof ViewGroup) {
                        vg = (ViewGroup) pathView;
                    } else {
                        break;
                    }
                }
            }
        }


        // The text is added as its MD5 hash, so the path carries no raw text; a TextView reading
        // OK ends with /<md5 of OK>.
        if (!TextUtils.isEmpty(content)) {
            xpBody.append("/").append(MD5Util.toMd5(content));
        }

        String s = xpBody.toString();
        // The page prefix is written before the leading slash, giving paths such as
        // home/FrameLayout[0]/TextView[2].
        if (!TextUtils.isEmpty(top)) {
            s = top + s;
        }
        anode.xPath = s ;
        return anode;
    }

    /**
     * Matches by reference identity against the root view of each tracked dialog and skips null
     * entries.
     */
    private static AlertAspectInterface finAlert(View vg) {
        List<AlertAspectInterface> dialogs = AspectWindowManager.getInstance().getAlerts();
        for (AlertAspectInterface dialog : dialogs) {
            if (dialog!=null&&dialog.getView() == vg) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Also checks the object returned by getV4PFragment when it implements the fragment interface,
     * and returns that inner fragment when its view matches.
     */
    private static FragmentAspectInterface findFragment(View vg) {
        List<FragmentAspectInterface> fragments = AspectWindowManager.getInstance().getFragments();
        for (FragmentAspectInterface fragment : fragments) {
            if (fragment==null) {
            	continue;
            }
            if (fragment.getView() == vg) {
                return fragment;
            }else if (fragment.getV4PFragment() !=null && fragment.getV4PFragment() instanceof FragmentAspectInterface) {
            	FragmentAspectInterface f4p = (FragmentAspectInterface) fragment.getV4PFragment();
            	if (f4p.getView() == vg) {
            		return f4p;
            	}
            }
        }
        return null;
    }

    /**
     * Only the current activity is checked, so roots of other activities never match.
     */
    private static ActivityAspectInterface findActivity(View vg) {
        ActivityAspectInterface fragment = AspectWindowManager.getInstance().getCurrentActivity();
        if (fragment!=null&&fragment.getView() == vg) {
            return fragment;
        }
        return null;
    }

    /**
     * With tracked fragments the first one in the list supplies the page id, so "RNFloat" under
     * page home gives home/RNFloat; with none, the current activity's id is used, or just a
     * leading slash.
     */
    public static String getRNDialogPagePath(String nativeId) {
    	List<FragmentAspectInterface> fragments = AspectWindowManager.getInstance().getFragments();
    	if (fragments.isEmpty()) {
    		ActivityAspectInterface activit = AspectWindowManager.getInstance().getCurrentActivity();
    		if (activit != null) {
    			return activit.getActivityAspect().getPageId() + "/" + nativeId;
    		}else {
    			return "/" + nativeId;
    		}
    	}else {
    		FragmentAspectInterface last = fragments.get(0);
    		return last.getFragmentAspect().getPageId() + "/" + nativeId;
    	}
    }

    /**
     * 判断是否 dialog
     *
     * com.facebook.react.views.modal.ReactModalHostView
     * $DialogRootViewGroup
     *
     */
    public static boolean isRNDialogRootViewDialog(View view) {
    	String n = view.getClass().getName();
    	return n.startsWith("com.facebook.react.views.modal.ReactModalHostView") && n.endsWith("DialogRootViewGroup");
    }
    /**
     * Always returns "RNFloat" whatever the view is.
     */
    public static String findRnFloatNativeId (View view) {
        String n = view.getClass().getName();
    	return "RNFloat";
    }

    //getChildAdapterPosition()   getChildLayoutPosition()
    private static int getChildAdapterPositionInRecyclerView(View child, ViewGroup parent) {
        int index = -1;
        if (ClassExistHelper.sHasRecyclerViewClass && parent instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) parent;
            // Older RecyclerView versions lack getChildAdapterPosition, so getChildPosition is
            // used there instead.
            if (ClassExistHelper.sHasRecyclerViewGetChildAdapterPositionMethod) {
                index = rv.getChildAdapterPosition(child);
            } else {
                index = rv.getChildPosition(child);
            }
        } else if (ClassExistHelper.sHasCustomRecyclerView && parent.getClass().equals(ClassExistHelper.sCRVClass)) {
            try {
                index = (int) ClassExistHelper.sCRVGetChildAdapterPositionMethod.invoke(parent, child);
            } catch (IllegalAccessException e) {
                // do nothing
            } catch (InvocationTargetException e) {
                // do nothing
            }
        }
        return index;
    }

    /**
     * Only the direct parent is checked; a row nested deeper inside a list item returns false.
     */
    public static boolean parentIsTableView(View child) {
        boolean isTable = false;
        ViewParent parentView = child.getParent();
        if (parentView instanceof AdapterView) {
            isTable = true;
        }
        if (ClassExistHelper.instanceOfRecyclerView(parentView)) {
            isTable = true;
        }

        return isTable;
    }

    /**
     * Appends the adapter's item view type to "view_type", so type 2 gives "view_type2"; without
     * an adapter, or with a negative type from an AdapterView, only "view_type" is returned.
     */
    public static String findViewType(View child) {
        String xpBody = "view_type";
        int index = -1;
        ViewParent parentView = child.getParent();

        if (ClassExistHelper.instanceOfRecyclerView(parentView)) {
            RecyclerView lv = (RecyclerView) parentView;
            if (lv != null && lv.getAdapter() != null) {
                index = lv.getChildAdapterPosition(child);
                int tmpViewType = lv.getAdapter().getItemViewType(index);
                xpBody = xpBody + tmpViewType;
            }
        } else if (parentView instanceof AdapterView) {
            AdapterView lv = (AdapterView) parentView;
            int tmpViewType = -1;
            if (lv.getAdapter() != null) {
                index = lv.getPositionForView(child);
                tmpViewType = lv.getAdapter().getItemViewType(index);
            }
            xpBody = xpBody + (tmpViewType < 0 ? "" : tmpViewType);
        }

        return xpBody;
    }

    /**
     * Delegates to AutoTlogHelper for the data bound to the clicked view.
     */
    static public Object getDataInfo(View v) {
        return AutoTlogHelper.getClickDataInfo(v);
    }


    /**
     * Eight-digit year, month and day in the device's default time zone.
     */
    public static String getDateStr() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
        return df.format(Calendar.getInstance().getTime());
    }


    /**
     * Uses millisecond precision and always formats in the Asia/Shanghai zone, whatever the device
     * zone is.
     */
    public static String formatAccessTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");// 设置日期格式
        //获取当前时间
        Date utcDate = Calendar.getInstance().getTime();
        //设置时区为东八区
        df.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return df.format(utcDate);
    }

    /**
     * Same format and zone as the no-argument version, for a given epoch-millisecond time.
     */
    public static String formatAccessTime(long accessTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");// 设置日期格式
        //设置时区为东八区
        df.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return df.format(new Date(accessTime));
    }

    /**
     * Writes only while LPAutoTLog debug mode is on.
     */
    public static void log(String msg) {
        if (LPAutoTLog.isIsDebug()) {
            Log.i("LPAutoTLog", msg);
        }
    }

    /**
     * Also gated on debug mode and written at info level under the same tag.
     */
    public static void logE(String msg) {
        if (LPAutoTLog.isIsDebug()) {
            Log.i("LPAutoTLog", msg);
        }
    }

    public static String getOutMscid(String url){
        return getMsCid(OUT_MSCID_KEY, url);
    }

    public static String getInnerMscid(String url){
        return getMsCid(INNER_MSCID_KEY, url);
    }

    /**
     * Tries the whole URL as JSON first, then the key as a query parameter, then each query value
     * parsed as JSON, returning the first match or null.
     */
    private static String getMsCid(String msCidKey, String url) {
        String msCid = null;
        if (url != null) {
            JSONObject jsonObject = getJsonObject(url);
            if (jsonObject != null) {
                msCid = getMsCid(msCidKey, jsonObject);
            } else {
                Uri uri = Uri.parse(url);
                msCid = uri.getQueryParameter(msCidKey);
                if (msCid == null) {
                    Set<String> keySet = uri.getQueryParameterNames();
                    // Lets a key hidden in an encoded JSON parameter be found, for example
                    // ?data={"mscid":"x"} gives x.
                    for (String key : keySet) {
                        jsonObject = getJsonObject(uri.getQueryParameter(key));
                        if (jsonObject != null) {
                            msCid = getMsCid(msCidKey, jsonObject);
                            if (msCid != null) {
                                break;
                            }
                        }
                    }
                }
            }
        }

        return msCid;
    }

    /**
     * Depth-first search through nested objects in key order; arrays are not searched, and the
     * first match at any depth is returned.
     */
    private static String getMsCid(String msCidKey, JSONObject obj) {
        Iterator<String> iterator = obj.keys();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (msCidKey.equals(next)) {
                String msCid = obj.optString(next);
                return msCid;
            } else {
                Object o = obj.opt(next);
                if (o instanceof JSONObject) {
                    String msCid = getMsCid(msCidKey, (JSONObject) o);
                    if (msCid != null) {
                        return msCid;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns null for empty text or anything that does not parse as a JSON object.
     */
    private static JSONObject getJsonObject(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
        } catch (Exception e) {

        }

        return jsonObject;
    }


    /**
     * 为Url添加mscid
     *
     * @param webView
     * @param url
     */
    public static void webViewLoadUrlWraper(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            return;
        }

        String outMscid = TLogUtils.getOutMscid(url);
        String innerMscid = TLogUtils.getInnerMscid(url);
        Uri parse = Uri.parse(url);
        Uri.Builder builder = parse.buildUpon();
        if (!TextUtils.isEmpty(outMscid)) {
            TLogInfoManager.getInstance().setOutMscId(outMscid);
        } else {
            //用缓存
            if (!TextUtils.isEmpty(TLogInfoManager.getInstance().getOutMscid())) {
                // A URL without its own outer id gets the stored one as ap_mscid, so a page loaded
                // after an earlier tagged URL keeps the campaign id.
                builder.appendQueryParameter("ap_mscid", TLogInfoManager.getInstance().getOutMscid());
            }
        }


        if (!TextUtils.isEmpty(innerMscid)) {
            TLogInfoManager.getInstance().setInnerMscId(innerMscid);
        } else {
            //用缓存
            if (!TextUtils.isEmpty(TLogInfoManager.getInstance().getInnerMscid())) {
                builder.appendQueryParameter("ap_imscid", TLogInfoManager.getInstance().getInnerMscid());
            }
        }

        webView.loadUrl(builder.build().toString());
    }

    /**
     * 处理mscid
     *
     * @param url
     */
    public static void handMscid(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String outMscid = TLogUtils.getOutMscid(url);
        String innerMscid = TLogUtils.getInnerMscid(url);

        if (!TextUtils.isEmpty(outMscid)) {
            TLogInfoManager.getInstance().setOutMscId(outMscid);
        }


        if (!TextUtils.isEmpty(innerMscid)) {
            TLogInfoManager.getInstance().setInnerMscId(innerMscid);
        }

    }

    /**
     * Keys are view toString() values, so a lookup only hits within the time window set by
     * setXpath.
     */
    public static String getXPath(View v) {
        if (v != null && clickHashMap.containsKey(v.toString())) {
            return clickHashMap.get(v.toString());
        }

        return null;
    }


    /**
     * 设置当前点击事件路径
     *
     * @param v
     * @param xpath
     */
    public static void setXpath(View v, String xpath) {
        // Each call queues a clear of the whole map, so an entry can disappear before 500 ms have
        // passed if an earlier call queued that clear.
        if (v != null) {
            clickHashMap.put(v.toString(), xpath);
            TLogHelper.getThreadHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickHashMap.clear();
                }
            }, 500);
        }
    }


    /**
     * The request factory's id wins; a blank id falls back to the config, and null is returned
     * when neither has one.
     */
    public static String getUserid() {
        LPAnalyticsRequestFactory mTLogRequestFactory1 = LPAnalyticsCountManager.getDefault().getmTLogRequestFactory();
        String userId = null;
        //用户id
        if (mTLogRequestFactory1 != null) {

            userId = mTLogRequestFactory1.getUserId();
        }
        if (StringUtils.isBlank(userId)) {
            ITLogConfig config = TLogInfoManager.getInstance().getConfig();
            if (config != null) {
                userId = config.getUserId();
            }

        }

        return userId;
    }

    /**
     * Returns an empty string for every view.
     */
    public static String getNativeId(View view) {
        return "";
    }

    /**
     * Masks out everything but the class and variation bits, so flags such as multi-line do not
     * matter; a text input with the password variation returns true.
     */
    public static boolean isPasswordInputType(int inputType) {
        int variation = inputType & (EditorInfo.TYPE_MASK_CLASS | EditorInfo.TYPE_MASK_VARIATION);
        return variation == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD)
                || variation == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }


}
