/*
 * A registrable function that takes one Param and returns nothing, run by invokeFunction(name,
 * param).
 */
package com.calrero.td.base.manager.function;

public abstract class FunctionWithParamNoResult<Param> extends BaseFunction {

    public FunctionWithParamNoResult(String functionName) {
        super(functionName);
    }

    protected abstract void function(Param param);

}
