/*
 * Resolves the optional classes by name in a static initializer and then answers instanceof checks
 * against the cached Class objects, so no other code references those classes directly. A class
 * that is missing leaves its field null, and every check for it then returns false. When the
 * androidx RecyclerView is absent, checkCustomRecyclerView can record one substitute class
 * together with its method, and instanceOfRecyclerView also matches that class from then on.
 */
package com.ellaria.analytics.util;

import android.view.View;

import java.lang.reflect.Method;

/**
 * Checks for optional view classes (RecyclerView, ViewPager, SwipeRefreshLayout, X5 WebView) by
 * name once, so TLogUtils works whether or not they are on the classpath.
 */
final class ClassExistHelper {

    static boolean sHasRecyclerViewClass;
    /**
     * True only when the androidx class is present and has the method; it stays false if either is
     * missing.
     */
    static boolean sHasRecyclerViewGetChildAdapterPositionMethod;
    //其它包名下带getChildAdapterPosition(View)的RecyclerView
    static boolean sHasCustomRecyclerView;
    static Class sCRVClass;
    /**
     * Set together with sCRVClass and only once, so a lookup result for the substitute is never
     * replaced.
     */
    static Method sCRVGetChildAdapterPositionMethod;

    private static Class sRecyclerViewClass;
    private static Class sViewPagerClass;
    private static Class sSwipeRefreshLayoutClass;
    private static Class sX5WebViewClass;

    static {
        sRecyclerViewClass = find("androidx.recyclerview.widget.RecyclerView");
        sHasRecyclerViewClass = sRecyclerViewClass != null;
        if (sHasRecyclerViewClass) {
            try {
                sRecyclerViewClass.getMethod("getChildAdapterPosition", View.class);
                sHasRecyclerViewGetChildAdapterPositionMethod = true;
            } catch (NoSuchMethodException e) {
                sHasRecyclerViewGetChildAdapterPositionMethod = false;
            }
        }
        sViewPagerClass = find("androidx.viewpager.widget.ViewPager");
        sSwipeRefreshLayoutClass = find("androidx.swiperefreshlayout.widget.SwipeRefreshLayout");
        sX5WebViewClass = find("com.tencent.smtt.sdk.WebView");
    }

    private static Class find(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean isInstance(Class cls, Object view) {
        return cls != null && cls.isInstance(view);
    }

    static boolean instanceOfRecyclerView(Object view) {
        // The substitute matches by exact class, so a subclass of it is not counted, unlike the
        // isInstance test used for the androidx class.
        return isInstance(sRecyclerViewClass, view)
                || (sHasCustomRecyclerView && view != null && view.getClass().equals(sCRVClass));
    }

    static boolean instanceOfViewPager(Object view) {
        return isInstance(sViewPagerClass, view);
    }

    static boolean instanceOfSwipeRefreshLayout(Object view) {
        return isInstance(sSwipeRefreshLayoutClass, view);
    }

    static boolean instanceOfX5WebView(Object view) {
        return isInstance(sX5WebViewClass, view);
    }

    /**
     * Without the androidx RecyclerView, the first class named like a RecyclerView that has
     * getChildAdapterPosition(View) is used in its place.
     */
    static void checkCustomRecyclerView(Class cls, String clsName) {
        // Returns early once any RecyclerView is known, so the first qualifying class wins; with
        // androidx present, nothing is ever recorded here.
        if (sHasRecyclerViewClass || sHasCustomRecyclerView || cls == null || clsName == null
                || !clsName.contains("RecyclerView")) {
            return;
        }
        try {
            // getMethod finds only public methods, including inherited ones; on failure all three
            // fields keep their old values.
            sCRVGetChildAdapterPositionMethod = cls.getMethod("getChildAdapterPosition", View.class);
            sCRVClass = cls;
            // The flag is set last, so it is true only once the class and the method are both
            // stored.
            sHasCustomRecyclerView = true;
        } catch (NoSuchMethodException e) {
            // not a RecyclerView
        }
    }
}
