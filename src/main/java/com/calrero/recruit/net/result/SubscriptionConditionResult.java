/*
 * Returns a notice text and key/value string pairs. Because the pairs are kept in a list rather
 * than a map, their order and any duplicate keys are preserved.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SubscriptionConditionResult extends BaseResult {
    public Data data;

    public static class Data {
        public String noticeText;
        public List<MapperDto> mappers;
    }

    public static class MapperDto {
        public String key;
        public String value;
    }
}
