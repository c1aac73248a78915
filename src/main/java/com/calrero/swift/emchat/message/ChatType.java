/*
 * Chat kind, each value carrying the string code used to store or send it.
 */
package com.calrero.swift.emchat.message;

/**
 * 聊天类型
 */
public enum ChatType {
    SINGLE("0"),
    GROUP("1");

    private String value;

    ChatType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Any value other than "1", including null or an unknown code, maps to SINGLE.
     */
    public static ChatType toEnum(String value) {
        if ("0".equals(value)) {
            return SINGLE;
        }
        if ("1".equals(value)) {
            return GROUP;
        }
        return SINGLE;
    }
}
