/*
 * Keeps cookies in memory, keyed by cookie name, and mirrors each one to its own private file
 * named "cookie_" plus the name in the app's files directory. The single instance loads every such
 * file when it is built, then drops any that have expired. Response headers go through addCookies,
 * which parses the Set-Cookie value and passes each cookie to addCookie; live cookies are stored
 * and written to disk, expired ones are removed from both. Outgoing requests get a header from
 * getCookieHeader, which joins the current cookies after purging expired ones. Mutating paths lock
 * mLocker, and the nested calls re-enter the same monitor.
 */
package com.calrero.swift.httpclient.inters.impl.cookiemanager;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.MapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能：cookie管理工具类
 * - 从持久存储取出所有cookie
 * - 对比当前cookie，保存到缓存和持久存储
 */
public class SwiftCookieStore {
    /**
     * Null when the application context is unavailable; disk reads, writes and deletes are then
     * skipped, and clear() does nothing.
     */
    private final Context mContext;
    /**
     * Keyed only by cookie name, so a later cookie with the same name replaces the earlier one
     * whatever its domain or path.
     */
    private final ConcurrentHashMap<String, SwiftCookie> mCookies;
    private final CookieFilter mFilter;
    /**
     * Serves only as the lock object; Java monitors are reentrant, so addCookies → addCookie →
     * saveCookieFile can nest synchronized blocks on it.
     */
    private byte[] mLocker = new byte[0];

    /**
     * Use {@linkplain #getInstance() getInstance} instead.
     */

    private SwiftCookieStore() {
        mContext = SwiftApplication.getAppContext();
        mCookies = new ConcurrentHashMap();
        if (mContext != null) {
            File dataDir = mContext.getFilesDir();
            if (dataDir.isDirectory()) {
                // Selects only files carrying the "cookie_" prefix that saveCookieFile writes.
                File[] cookies = dataDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        if (name.startsWith("cookie_")) {
                            return true;
                        }
                        return false;
                    }
                });
                // A file that cannot be read or parsed is skipped by the empty catch, so one bad
                // file does not stop loading of the rest.
                for (File cookie : cookies) {
                    try {
                        SwiftCookie c = getFileCookie(cookie);
                        if (c != null) mCookies.put(c.getName(), c);
                    } catch (Exception e) {
                    }
                }

                // Expired cookies restored from disk are removed from the map and their files
                // deleted before the store is first used.
                clearExpired();
            }
        }
        mFilter = new SimpleCookieFilterImpl();

    }

    /**
     * 单例模式，注意防止通过反射破坏单例
     */
    private static class SingletonHolder {
        /**
         * Built on the first getInstance call; JVM class initialisation makes that creation happen
         * once even under concurrent first calls.
         */
        private static SwiftCookieStore INSTANCE = new SwiftCookieStore();
    }

    public static SwiftCookieStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 从响应头中解析出cookie并保存
     *
     * @param headers
     */
    public void addCookies(Map<String, String> headers) {
        // Only the value stored under the "Set-Cookie" key is read; a map without it leaves the
        // store untouched.
        if (!MapUtils.isEmpty(headers) && headers.containsKey("Set-Cookie")) {
            synchronized (mLocker) {
                // Every "#" is rewritten before parsing, so a value like a=1#b=2 reaches the
                // parser as Set-Cookie:a=1;,b=2.
                List<SwiftCookie> cookies = SwiftCookie.parse(("Set-Cookie:" + headers.get("Set-Cookie")).replace("#", ";,"));
                for (SwiftCookie c : cookies) {
                    addCookie(c);
                }
                // Observers are refreshed once per header, after all of its cookies are stored.
                ObserverCookieUpdate.getInstance().refresh();
                filter();
            }
        }
    }

    /**
     * 将SwiftCookie加入缓存和持久存储
     *
     * @param cookie
     */
    public void addCookie(SwiftCookie cookie) {
        synchronized (mLocker) {
            String name = cookie.getName();
            // An expired cookie works as a deletion: a Set-Cookie for name "sid" with a past
            // expiry removes the stored "sid" and its file.
            if (!cookie.hasExpired()) {
                mCookies.put(name, cookie);
                saveCookieFile(cookie);
            } else {
                mCookies.remove(name);
                delCookieFile(name);
            }
        }
    }

    /**
     * 获取存放所有cookie String的list
     *
     * @return
     */
    public List<String> getCookiesString() {
        List<String> cookies = new ArrayList<String>();
        // Purging first keeps expired cookies out of the returned strings; the lock is taken
        // inside clearExpired.
        clearExpired();
        for (SwiftCookie c : mCookies.values()) {
            cookies.add(c.toCookieString());
        }
        return cookies;
    }


    /**
     * Returns null, not an empty map, when no cookie string is produced, so callers must check for
     * null.
     */
    public Map<String, String> getCookieHeader() {
        synchronized (mLocker) {
            String cookieString = produceCookieString();
            if (!TextUtils.isEmpty(cookieString)) {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", cookieString);
                return headers;
            }
            return null;
        }
    }

    /**
     * Joins cookie strings with " ; ", e.g. "a=1" and "b=2" give "a=1 ; b=2"; order follows map
     * iteration, not insertion.
     */
    public String produceCookieString() {
        synchronized (mLocker) {
            StringBuffer cookieString = new StringBuffer();
            if (!MapUtils.isEmpty(mCookies)) {
                int i = 0;
                for (String cookie : getCookiesString()) {
                    // j is the index before increment, so the separator goes before every entry
                    // except the first.
                    final int j = i++;
                    if (j > 0) {
                        cookieString.append(" ; ");
                    }
                    cookieString.append(cookie);
                }
            }
            return cookieString.toString();
        }
    }

    /**
     * 清除缓存和持久存储的所有cookie
     */
    public void clear() {
        // Deletes each "cookie_" file first and then empties the map.
        synchronized (mLocker) {
            if (mContext != null) {
                File dataDir = mContext.getFilesDir();
                if (dataDir.isDirectory()) {
                    File[] cookies = dataDir.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            if (name.startsWith("cookie_")) {
                                return true;
                            }
                            return false;
                        }
                    });
                    for (File cookie : cookies) {
                        cookie.delete();
                    }
                }
                mCookies.clear();
            }
        }
    }

    /**
     * 清除过期的cookie
     *
     * @return
     */
    public boolean clearExpired() {
        boolean cleared = false;
        synchronized (mLocker) {
            // ConcurrentHashMap iterators are weakly consistent, so removing entries during this
            // loop throws no ConcurrentModificationException.
            for (Map.Entry<String, SwiftCookie> e : mCookies.entrySet()) {
                String name = e.getKey();
                SwiftCookie c = e.getValue();
                if (c != null && c.hasExpired()) {
                    mCookies.remove(name);
                    delCookieFile(name);
                    cleared = true;
                }
            }
            return cleared;
        }
    }

    /**
     * cookie String转化为SwiftCookie
     *
     * @param cookie
     * @return
     */
    private SwiftCookie parseCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return null;
        }
        List<SwiftCookie> cookies = SwiftCookie.parse(cookie);
        if (!ListUtils.isEmpty(cookies)) {
            // Only the first parsed cookie is kept; each file holds the single cookie string that
            // saveCookieFile wrote.
            return cookies.get(0);
        }
        return null;
    }

    /**
     * 将SwiftCookie保存到持久存储
     *
     * @param cookie
     */
    private void saveCookieFile(SwiftCookie cookie) {
        if (mContext == null) return;
        FileOutputStream out = null;
        synchronized (mLocker) {
            try {
                // MODE_PRIVATE replaces any existing file, so a re-sent cookie overwrites the old
                // copy; a write failure is swallowed and the cookie stays in the map.
                out = mContext.openFileOutput("cookie_" + cookie.getName(), Context.MODE_PRIVATE);
                out.write(cookie.toCookieString().getBytes("UTF-8"));
                out.close();
            } catch (Exception e) {
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * 删除持久存储中name的cookie
     *
     * @param name
     */
    private void delCookieFile(String name) {
        if (TextUtils.isEmpty(name)) return;
        if (mContext == null) return;
        synchronized (mLocker) {
            try {
                // Resolves the same files-directory path that openFileOutput writes to.
                File cookie = mContext.getFileStreamPath("cookie_" + name);
                if (cookie.exists()) {
                    cookie.delete();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 加载本地的cookie文件
     *
     * @param cookie
     * @return
     */
    private SwiftCookie getFileCookie(File cookie) {
        if (mContext == null) return null;
        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        String cookieString = null;
        try {
            out = new ByteArrayOutputStream();
            in = mContext.openFileInput(cookie.getName());
            // Reads in 100-byte chunks into an in-memory buffer until end of stream.
            byte[] buf = new byte[100];
            int len = -1;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            // Decoded as UTF-8 to match the encoding used when saving.
            cookieString = new String(out.toString("UTF-8"));
            out.close();
            out = null;
            in.close();
            in = null;
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }

        // An empty or unreadable file yields null, which the constructor skips.
        if (!TextUtils.isEmpty(cookieString)) {
            return parseCookie(cookieString);
        }
        return null;
    }

    private void filter() {
    }
}
