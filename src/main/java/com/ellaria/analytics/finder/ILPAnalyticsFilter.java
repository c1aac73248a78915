/*
 * Contract for accepting or rejecting an analytics code read from a view tag.
 */
package com.ellaria.analytics.finder;

/**
 * 统计编码过滤器。
 * 对View上设置的Tag进行初步过滤。
 */
public interface ILPAnalyticsFilter {
    public boolean accept(String code);
}
