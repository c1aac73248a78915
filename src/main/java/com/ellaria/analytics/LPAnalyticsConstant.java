package com.ellaria.analytics;

/**
 * TLog server addresses, on the analytics domain (LPAnalytics.getDomain(), which starts with a dot).
 */
public final class LPAnalyticsConstant {

    private LPAnalyticsConstant() {
    }

    public static String getAppTLogUrl() {
        return "https://tlog" + LPAnalytics.getDomain() + "/app/tlog";
    }

    /**
     * The circle tool's host plus path, e.g. "/xpath/queryAppTlog.json".
     */
    public static String getMammothUrl(String path) {
        return "https://mammoth" + LPAnalytics.getDomain() + path;
    }
}
