/*
 * Result of one validation, created only through the two factories because the constructor is
 * private and there are no setters. getSuccessResult leaves errorMessage null and key at its
 * default. getFailResult records the message and the key of the field that failed.
 */
package com.calrero.base.validator.bean;

/**
 * 验证结果
 */
public class ValidateResultBean {

    /**
     * 是否验证成功
     */
    private boolean success;
    /**
     * 失败时的错误内容
     */
    private String errorMessage;
    /**
     * 失败的key
     */
    private String key = "Key_None";
    /**
     * 索引
     */
    private int index;

    /**
     * 私有构造器，通过工厂方法创建
     */
    private ValidateResultBean() {
    }

    public static ValidateResultBean getSuccessResult() {
        ValidateResultBean result = new ValidateResultBean();
        result.success = true;
        return result;
    }

    /**
     * Overwrites the default key with the given one, so passing null yields a null key.
     */
    public static ValidateResultBean getFailResult(String errorMessage, String key) {
        ValidateResultBean result = new ValidateResultBean();
        result.success = false;
        result.errorMessage = errorMessage;
        result.key = key;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "ValidateResultBean{" +
                "success=" + success +
                ", errorMessage='" + errorMessage + '\'' +
                ", key='" + key + '\'' +
                ", index=" + index +
                '}';
    }
}
