package com.calrero.base.validator.interfaces;

import com.calrero.base.validator.ValidateException;

/**
 * 验证接口，框架内所有的验证都需要实现此接口
 */
public interface IValidator {
    /**
     * 具体的验证方法，如果需要验证错误，请抛出异常
     * @throws ValidateException
     */
    void validate(Object value) throws ValidateException;
}
