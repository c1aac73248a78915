/*
 * Checks a value's text length against optional inclusive bounds; for lists and maps it checks
 * only that they are not empty when required. Null passes unless required. Numbers and other
 * objects are turned into text with toString before the string check, so 12345 is checked as the
 * string "12345".
 */
package com.calrero.base.validator.interfaces.impl;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.validator.ValidateException;
import com.calrero.base.validator.ValidatorUtils;
import com.calrero.base.validator.interfaces.IValidator;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.MapUtils;

import java.util.List;
import java.util.Map;

/**
 * 文本验证器，主要是针对字符串内容长度的验证
 */
public class TextValidatorImpl implements IValidator {

    /**
     * A null limit means no limit on that side.
     */
    private final Integer minLength;
    private final Integer maxLength;
    private final String errorMsg;
    private final boolean required;

    public TextValidatorImpl(Integer minLength, Integer maxLength,  String errorMsg, boolean required) {
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.errorMsg = errorMsg;
        this.required = required;
    }

    @Override
    public void validate(Object value) throws ValidateException {
        if (value == null) {
            if (required) {
                throw new ValidateException(errorMsg);
            } else {
                return;
            }
        }
        if (value instanceof Number) {
            checkString(value.toString());
        } else if (value instanceof String) {
            checkString((String) value);
        } else if (value instanceof List) {
            // Lists and maps get no length check. An empty one fails only when required, and a
            // non-empty one passes.
            if (ListUtils.isEmpty((List) value) && required) {
                throw new ValidateException(errorMsg);
            }
        } else if (value instanceof Map) {
            if (MapUtils.isEmpty((Map) value) && required) {
                throw new ValidateException(errorMsg);
            }
        } else {
            checkString(value.toString());
        }
    }

    /**
     * 验证字符串
     */
    private void checkString(String value) throws ValidateException {
        ValidatorUtils.log("文本比较器: " + "当前内容：" + value);
        // Text without content skips the length check, so an empty optional string passes even
        // when minLength is set.
        if (!BaseUtils.editTextHasContent(value)) {
            if (required) {
                throw new ValidateException(errorMsg);
            }
        } else {
            // The length is whatever BaseUtils.getInputValidLength reports, and it is compared
            // against the bounds below rather than against String.length().
            int currentLength = BaseUtils.getInputValidLength(value);
            if (isLengthValid(currentLength)) {
                return;
            } else {
                throw new ValidateException(errorMsg);
            }
        }
    }

    /**
     * 验证字符串的长度
     */
    private boolean isLengthValid(int currentLength) {
        ValidatorUtils.log("文本比较器: " + "长度校验： " + "最小长度：" + (minLength == null ? 0 : minLength) + "  最大长度：" + (maxLength == null ? 0 : maxLength) + " 当前长度：" + currentLength);
        // With minLength 2 and maxLength 5, lengths 2 through 5 pass. With only maxLength 5 set,
        // any length up to 5 passes.
        if (minLength != null && maxLength != null) {
            // 既有上限又有下限
            return currentLength >= minLength && currentLength <= maxLength;
        } else if (minLength == null && maxLength == null) {
            // 无
            return true;
        } else {
            if (minLength == null) {
                // 只有上限
                return currentLength <= maxLength;
            } else {
                // 只有下限
                return currentLength >= minLength;
            }
        }
    }
}
