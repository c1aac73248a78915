/*
 * A registrable function that maps a Param to a Result. invokeFunction(name, param, Class) runs it
 * and optionally casts the result.
 */
package com.calrero.td.base.manager.function;

public abstract class FunctionWithParamWithResult<Param, Result> extends BaseFunction {

    public FunctionWithParamWithResult(String functionName) {
        super(functionName);
    }

    protected abstract Result function(Param param);

}
