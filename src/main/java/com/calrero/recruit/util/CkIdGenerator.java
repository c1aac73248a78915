/*
 * Builds an id by MD5-hashing the current time in milliseconds, the tag and a counter, joined with
 * underscores.
 */
package com.calrero.recruit.util;

import com.calrero.swift.util.MD5Util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * CK_ID生成器
 */
public class CkIdGenerator {
    private static final int CK_ID_RAW_VALUE_LENGTH = 54;
    /**
     * 序列号大小限制
     */
    private static final int CK_ID_SEQUENCE_MOD = 10000;
    /**
     * 分隔符
     */
    protected static final char SEPARATOR = '_';
    /**
     * 序列号, 计算操作是原子性的
     */
    private static final AtomicLong ckIdSequence = new AtomicLong();

    private CkIdGenerator() {
    }

    public static String createCkId(String tag) {
        // The counter wraps at 10000: the 10000th call gives 0 and the 10001st gives 1, so raw
        // strings stay distinct within one millisecond and tag for up to 10000 calls.
        final long sequence = ckIdSequence.incrementAndGet() % CK_ID_SEQUENCE_MOD;
        return MD5Util.toMd5(new StringBuilder(CK_ID_RAW_VALUE_LENGTH)
                .append(System.currentTimeMillis())
                .append(SEPARATOR)
                .append(tag)
                .append(SEPARATOR)
                .append(sequence)
                .toString());
    }
}
