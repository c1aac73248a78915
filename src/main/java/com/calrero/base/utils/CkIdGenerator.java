/*
 * Thin static facade: both overloads end in the same delegate call and differ only in where the
 * tag comes from.
 */
package com.calrero.base.utils;

/**
 * ck_id 生成：沿用 recruit 的 CkIdGenerator，无参时以设备 UUID 为标记
 */
public class CkIdGenerator {

    private CkIdGenerator() {
    }

    public static String createCkId() {
        return createCkId(BaseSPUtils.getUUID());
    }

    public static String createCkId(String tag) {
        return com.calrero.recruit.util.CkIdGenerator.createCkId(tag);
    }
}
