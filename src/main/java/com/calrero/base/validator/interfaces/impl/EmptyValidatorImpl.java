/*
 * Validator that never fails: it only logs the value, and logs an empty string for null.
 */
package com.calrero.base.validator.interfaces.impl;

import com.calrero.base.validator.ValidateException;
import com.calrero.base.validator.ValidatorUtils;
import com.calrero.base.validator.interfaces.IValidator;

/**
 * 空验证器
 */
public class EmptyValidatorImpl implements IValidator {
    @Override
    public void validate(Object value) throws ValidateException {
        ValidatorUtils.log("空比较器: " + (value == null ? "" : value.toString()));
    }
}
