/*
 * Finds analytics codes for pages and clicks. At construction it loads a map from simple class
 * name to page code out of a properties asset. Page lookups read the current or previous page from
 * the page manager and map its class name to a code, and a value of "?" makes the code come from
 * the page itself. Click lookups hit-test the touch point against the view tree, pick the deepest
 * visible view that has a click listener, read that listener by reflection from View's internal
 * fields, and return the view's String tag.
 */
package com.ellaria.analytics.finder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ellaria.analytics.LPPageManager;
import com.ellaria.analytics.LPTraceCodeArchiver;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 查找页面编码和被点击View的事件编码
 */
public class LPEventViewFinder implements ILPEventViewFinder{

    private static final String TAG = LPEventViewFinder.class.getName();
    /**
     * A properties value equal to "?" means the page code is taken from the page's own
     * getTraceCode at runtime and not from the file.
     */
    private static final String FLAG_LOAD_FORM_PAGE = "?";

    /**
     * Maps a simple class name to its page code. It is filled once in the constructor, and a null
     * value from the properties is stored as "".
     */
    private Map<String, String> mCodes = new HashMap<String, String>();
    private static final String STATISTICS_FILE_NAME = "statistics.properties";
    private Context mContext;

    /**
     * Loading in the constructor means later lookups are plain map reads. If the load fails, the
     * map stays empty, and every page lookup returns null.
     */
    public LPEventViewFinder(Context context) {
        mContext = context;
        loadAllCodes();
    }
    /**
     * Returns "" when either argument is null, when no clickable view lies under the touch, or
     * when the view found has a tag that is null or not a String.
     */
    public String findEventCode(View modelView, MotionEvent event){
        if(modelView == null || event == null) return "";
        View clickView = searchClickView(modelView, event);
        if(clickView != null && clickView.getTag() != null && (clickView.getTag() instanceof String)){
            return (String) clickView.getTag();
        }
        return "";
    }
    /**
     * Returns "" when there is no current page. It returns null when the page's class name is not
     * in the file, because the map lookup replaces the initial "". For example, the entry
     * MainActivity=? makes it return MainActivity's getTraceCode().
     */
    public String findCurrentPageCode(){
        LPTraceCodeArchiver activity = LPPageManager.getInstance().getCurrentPage();
        String traceCode = "";
        if(activity != null){
            traceCode = getPageCodeWithActivityName(activity.getClass().getSimpleName());
            if(!TextUtils.isEmpty(traceCode) && traceCode.equals(FLAG_LOAD_FORM_PAGE)){
                traceCode = activity != null ? activity.getTraceCode() : "";
            }
        }
        return traceCode;
    }

    /**
     * Works the same way as findCurrentPageCode but uses the previous page from the page manager,
     * so it returns "" when there is none and null for an unmapped class name.
     */
    public String findBeforePageCode(){
        LPTraceCodeArchiver activity = LPPageManager.getInstance().getBeforePage();
        String traceCode = "";
        if(activity != null){
            traceCode = getPageCodeWithActivityName(activity.getClass().getSimpleName());
            if(!TextUtils.isEmpty(traceCode) && traceCode.equals(FLAG_LOAD_FORM_PAGE)){
                traceCode = activity != null ? activity.getTraceCode() : "";
            }
        }
        return traceCode;
    }


    /**
     * Depth-first search for the view that should receive the click. A view counts only when it is
     * visible and contains the raw touch point.
     */
    private View searchClickView(View parentView, MotionEvent event) {
        View ret = null;
        if (eventInView(parentView, event)) {
            if (parentView instanceof ViewGroup) {
                Object tag = parentView.getTag();
                // A ViewGroup is chosen itself only when it has a click listener and a tag that
                // passes checkTag. Otherwise its children are searched.
                if(getOnClickListener(parentView) != null
                    && tag != null && checkTag(String.valueOf(tag))) {
                    ret = parentView;
                }else{
                    ViewGroup vg = (ViewGroup) parentView;
                    // Children are scanned from last to first, so the last-added child, which
                    // draws on top by default, wins when children overlap.
                    for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                        ret = searchClickView(vg.getChildAt(i), event);
                        if (ret != null) {
                            break;
                        }
                    }
                }
            } else if(getOnClickListener(parentView) != null){
                ret = parentView;
            }
        }

        // Whatever is returned must still have a click listener, and null means nothing clickable
        // lies under the point.
        if(ret != null && getOnClickListener(ret) != null ){
            return ret;
        }
        return null;
    }

    /**
     * Accepts tags of exactly 10 characters that start with P, S or C. For example, "P123456789"
     * passes, while "P12" and "X123456789" fail.
     */
    private boolean checkTag(String tag){
        if(TextUtils.isEmpty(tag)){
            return false;
        }
        return ( tag.startsWith("P") || tag.startsWith("S") || tag.startsWith("C") ) && tag.length() == 10;
    }

    /**
     * Compares the raw screen coordinates of the touch with the view's on-screen position. The
     * inequalities are strict, so for left=100 and width=50, x=100 and x=150 fall outside and only
     * 101 to 149 fall inside, and the same applies vertically.
     */
    private boolean eventInView(View v, MotionEvent event) {
        if (event == null || v == null){
            return false;
        }

        if (v.getVisibility() == View.INVISIBLE || v.getVisibility() == View.GONE){
            return false;
        }
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();

        final int[] location = new int[2];
        v.getLocationOnScreen(location);

        final int left = location[0];
        final int top = location[1];

        final int w = v.getWidth();
        final int h = v.getHeight();

        if (x > left && x < left + w && y > top && y < top + h) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Picks the reflection path by SDK level. From ICE_CREAM_SANDWICH onward the listener is read
     * through a ListenerInfo object, and before that it is read from a field on View. Returns null
     * for a null view.
     */
    private View.OnClickListener getOnClickListener(View parentView) {
        if(parentView == null){
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return getOnClickListenerV14(parentView);
        } else {
            return getOnClickListenerV(parentView);
        }
    }

    /**
     * Reads View.mOnClickListener directly. Any reflection failure is logged and gives null, which
     * callers treat as "not clickable".
     */
    private View.OnClickListener getOnClickListenerV(View view) {
        View.OnClickListener retrievedListener = null;
        String viewStr = "android.view.View";
        String listenerField = "mOnClickListener";

        try {
            Field field = Class.forName(viewStr).getDeclaredField(listenerField);

            if (field != null) {
                field.setAccessible(true);
                retrievedListener = (View.OnClickListener) field.get(view);
            }
        } catch (NoSuchFieldException ex) {
            Log.e("Reflection", "No Such Field.");
        } catch (IllegalAccessException ex) {
            Log.e("Reflection", "Illegal Access.");
        } catch (ClassNotFoundException ex) {
            Log.e("Reflection", "Class Not Found.");
        }

        return retrievedListener;
    }

    /**
     * Works in two steps: it reads View.mListenerInfo from the view, then reads mOnClickListener
     * from that object. A null ListenerInfo gives null, and reflection errors are logged and also
     * give null.
     */
    private View.OnClickListener getOnClickListenerV14(View view) {
        View.OnClickListener retrievedListener = null;
        String viewStr = "android.view.View";
        String lInfoStr = "android.view.View$ListenerInfo";
        String listenerField = "mOnClickListener";
        String listenerInfoField = "mListenerInfo";

        try {
            Field listenerField2 = Class.forName(viewStr)
                    .getDeclaredField(listenerInfoField);
            Object listenerInfo = null;

            if (listenerField2 != null) {
                listenerField2.setAccessible(true);
                listenerInfo = listenerField2.get(view);
            }

            Field field = Class.forName(lInfoStr).getDeclaredField(
                    listenerField);

            if (field != null && listenerInfo != null) {
                retrievedListener = (View.OnClickListener) field
                        .get(listenerInfo);
            }
        } catch (NoSuchFieldException ex) {
            Log.e("Reflection", "No Such Field.");
        } catch (IllegalAccessException ex) {
            Log.e("Reflection", "Illegal Access.");
        } catch (ClassNotFoundException ex) {
            Log.e("Reflection", "Class Not Found.");
        }

        return retrievedListener;
    }

    /**
     * Returns null for a class name that does not appear in the properties file.
     */
    private String getPageCodeWithActivityName(String activityName){
        return mCodes.get(activityName);
    }

    /**
     * Clears the map first so that a reload replaces the old codes instead of merging with them.
     * If opening or parsing the asset fails with an IOException, the error is logged and the map
     * stays empty. The stream is closed in the finally block even when loading fails.
     */
    private void loadAllCodes(){
        mCodes.clear();
        InputStream is = null;
        try {
            is = mContext.getAssets().open(STATISTICS_FILE_NAME);
            Properties properties = new Properties();
            properties.load(is);
            for (Object key : properties.keySet()) {
                Object value = properties.get(key);
                mCodes.put(String.valueOf(key), value != null ? String.valueOf(value) : "");
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }
}
