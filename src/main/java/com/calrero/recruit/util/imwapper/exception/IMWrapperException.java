/*
 * Checked exception that carries only a message string.
 */
package com.calrero.recruit.util.imwapper.exception;

public class IMWrapperException extends Exception{

    public IMWrapperException(String msg) {
        super(msg);
    }

}
