package com.calrero.aegislog.error;

/**
 * Thrown when the aegislog setup is missing a required value.
 */
public class LPAegisLogIllegalException extends RuntimeException {

    public LPAegisLogIllegalException(String message) {
        super(message);
    }
}
