/*
 * Unchecked exception whose message ValidatorManager reports as the failure text for a key.
 */
package com.calrero.base.validator;

public class ValidateException extends RuntimeException {

    public ValidateException(String detailMessage) {
        super(detailMessage);
    }

}
