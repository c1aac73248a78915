/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package com.calrero.router.exception;

/**
 * 路由使用错误，如未初始化就调用
 */
public class LPRouterException extends RuntimeException {

    public LPRouterException(String message) {
        super(message);
    }
}
