/*
 * Holds the key and order values read from one annotated field, as in the class comment's example;
 * the key is kept as a plain Object.
 */
package com.calrero.base.validator.bean;

/**
 * 注解的成员值bean，eg：
 * @ValidationAnt(key = "Name", order = 0)
 * private String name;
 */
public class ValidationAntValueBean {
    private Object keyValue;
    private int orderValue;

    public ValidationAntValueBean(Object keyValue, int orderValue) {
        this.keyValue = keyValue;
        this.orderValue = orderValue;
    }

    public Object getKeyValue() {
        return keyValue;
    }

    public int getOrderValue() {
        return orderValue;
    }

    @Override
    public String toString() {
        return "ValidationAntValueBean{" +
                "keyValue=" + keyValue +
                ", orderValue=" + orderValue +
                '}';
    }
}
