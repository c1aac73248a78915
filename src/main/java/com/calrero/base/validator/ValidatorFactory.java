/*
 * Turns one server rule into a validator. A null bean or a bean without a validation part gives
 * the empty validator. An integer rule gives a validator checking min and max, and any other rule
 * gives one checking min and max length. The rule's message and required flag are passed on in
 * both cases, so a failure carries the server's text.
 */
package com.calrero.base.validator;

import com.calrero.base.validator.bean.ValidationBean;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.base.validator.interfaces.IValidator;
import com.calrero.base.validator.interfaces.impl.EmptyValidatorImpl;
import com.calrero.base.validator.interfaces.impl.IntegerValidatorImpl;
import com.calrero.base.validator.interfaces.impl.TextValidatorImpl;

class ValidatorFactory {

    /**
     * @param bean 校验规则
     */
    static IValidator getIValidator(ValidationRuleBean bean) {
        if (bean == null || bean.getValidation() == null) {
            return new EmptyValidatorImpl();
        }
        ValidationBean validation = bean.getValidation();
        if (validation.isInteger()) {
            return new IntegerValidatorImpl(validation.getMin(), validation.getMax(), validation.getMessage(), validation.isRequired());
        } else {
            return new TextValidatorImpl(validation.getMinLength(), validation.getMaxLength(), validation.getMessage(), validation.isRequired());
        }
    }

}
