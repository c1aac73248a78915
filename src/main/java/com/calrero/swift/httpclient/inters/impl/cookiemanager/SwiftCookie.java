package com.calrero.swift.httpclient.inters.impl.cookiemanager;

import java.net.HttpCookie;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One cookie of the app's store. toCookieString gives a Set-Cookie style string that parse reads
 * back, with the expiry as an absolute date so it survives a reload from disk.
 */
public class SwiftCookie {
    private final HttpCookie cookie;
    private final long created = System.currentTimeMillis();

    public SwiftCookie(String name, String value) {
        this(new HttpCookie(name, value));
    }

    private SwiftCookie(HttpCookie cookie) {
        this.cookie = cookie;
    }

    /**
     * Reads cookies from a header value, with or without a "Set-Cookie:" prefix. Cookies joined
     * with ";," are read one by one; a part that is not a cookie is skipped.
     */
    public static List<SwiftCookie> parse(String header) {
        List<SwiftCookie> cookies = new ArrayList<SwiftCookie>();
        if (header == null) {
            return cookies;
        }
        String s = header.trim();
        if (s.regionMatches(true, 0, "set-cookie:", 0, 11)) {
            s = s.substring(11);
        }
        for (String part : s.split(";,")) {
            if (part.trim().length() == 0) {
                continue;
            }
            try {
                for (HttpCookie c : HttpCookie.parse(part.trim())) {
                    cookies.add(new SwiftCookie(c));
                }
            } catch (IllegalArgumentException e) {
                // not a cookie
            }
        }
        return cookies;
    }

    public String getName() {
        return cookie.getName();
    }

    public boolean hasExpired() {
        return cookie.hasExpired();
    }

    public void setDomain(String domain) {
        cookie.setDomain(domain);
    }

    public void setPath(String path) {
        cookie.setPath(path);
    }

    /**
     * Seconds from when the cookie was made; negative means a session cookie, 0 deletes it.
     */
    public void setMaxAge(long maxAge) {
        cookie.setMaxAge(maxAge);
    }

    public String toCookieString() {
        StringBuilder sb = new StringBuilder();
        sb.append(cookie.getName()).append('=').append(cookie.getValue());
        if (cookie.getDomain() != null) {
            sb.append("; domain=").append(cookie.getDomain());
        }
        if (cookie.getPath() != null) {
            sb.append("; path=").append(cookie.getPath());
        }
        if (cookie.getMaxAge() >= 0) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            sb.append("; expires=").append(format.format(new Date(created + cookie.getMaxAge() * 1000L)));
        }
        if (cookie.getSecure()) {
            sb.append("; secure");
        }
        return sb.toString();
    }
}
