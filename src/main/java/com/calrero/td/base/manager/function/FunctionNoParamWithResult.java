/*
 * A registrable function that takes nothing and returns a Result, fetched by invokeFunction(name,
 * Class).
 */
package com.calrero.td.base.manager.function;

public abstract class FunctionNoParamWithResult<Result> extends BaseFunction {

    public FunctionNoParamWithResult(String functionName) {
        super(functionName);
    }

    protected abstract Result function();
}
