/*
 * A registrable function that takes nothing and returns nothing, run by invokeFunction(name).
 */
package com.calrero.td.base.manager.function;

public abstract class FunctionNoParamNoResult extends BaseFunction {
    public FunctionNoParamNoResult(String functionName) {
        super(functionName);
    }

    protected abstract void function();

}
