/*
 * Holds the name under which a function is registered and looked up.
 */
package com.calrero.td.base.manager.function;

public abstract class BaseFunction {

    public String functionName;

    public BaseFunction(String functionName) {
        this.functionName = functionName;
    }
}
