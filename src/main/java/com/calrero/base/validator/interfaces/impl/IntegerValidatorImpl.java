/*
 * Checks that a value is a whole number within optional inclusive bounds. It throws
 * ValidateException with the configured message when the value is missing but required, or out of
 * range. Integer and Long are compared directly, strings are parsed as long first, and any other
 * type is rejected.
 */
package com.calrero.base.validator.interfaces.impl;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.validator.ValidateException;
import com.calrero.base.validator.ValidatorUtils;
import com.calrero.base.validator.interfaces.IValidator;

/**
 * 数值验证器
 */
public class IntegerValidatorImpl implements IValidator {
    /**
     * A null min or max means that side has no bound.
     */
    private final Long min;
    private final Long max;
    private final String errorMsg;
    private final boolean required;

    public IntegerValidatorImpl(Long min, Long max, String errorMsg, boolean required) {
        this.min = min;
        this.max = max;
        this.errorMsg = errorMsg;
        this.required = required;
    }

    @Override
    public void validate(Object value) throws ValidateException {
        // A null value passes unless the validator is required.
        if (value == null) {
            if (required) {
                throw new ValidateException(errorMsg);
            } else {
                return;
            }
        }
        // Only Integer and Long take this path; Short, Double and other Number types fall through
        // to the type error below.
        if (value instanceof Integer || value instanceof Long) {
            long currentValue = ((Number) value).longValue();
            if (isNotValid(currentValue)) {
                throw new ValidateException(errorMsg);
            }
        } else if (value instanceof String) {
            String valueStr = (String) value;
            // A string without content is treated like a missing value and fails only when
            // required. For example, with min 1 and max 10, "12" parses to 12 and fails, while
            // "abc" throws the conversion error.
            if (BaseUtils.editTextHasContent(valueStr)) {
                try {
                    long currentValue = Long.parseLong(valueStr);
                    if (isNotValid(currentValue)) {
                        throw new ValidateException(errorMsg);
                    }
                } catch (NumberFormatException e) {
                    throw new ValidateException("类型转换异常");
                }
            } else if (required){
                throw new ValidateException(errorMsg);
            }
        } else {
            throw new ValidateException("类型异常");
        }
    }

    private boolean isNotValid(long currentValue) {
        ValidatorUtils.log("Integer比较器: " + "最小值：" + (min == null ? 0 : min.toString()) + " " + "最大值：" + (max == null ? 0 : max.toString()) + "  当前值：" + currentValue);
        // Both ends are inclusive: with min 1 and max 10, the values 1 and 10 pass and 11 fails.
        if (min != null && max != null) {
            return currentValue < min || currentValue > max;
        } else if (min == null && max == null) {
            // 无上下限，不做限制
            return false;
        } else {
            if (min == null) {
                // 只有上限
                return currentValue > max;
            } else {
                // 只有下限
                return currentValue < min;
            }
        }
    }
}
