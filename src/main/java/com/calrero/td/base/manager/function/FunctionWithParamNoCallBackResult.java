/*
 * A registrable function that takes a Param and reports back through a void listener; it is run by
 * invokeCallBackFunction.
 */
package com.calrero.td.base.manager.function;

public abstract class FunctionWithParamNoCallBackResult<Param, CallBackParam> extends BaseFunction {

    public FunctionWithParamNoCallBackResult(String functionName) {
        super(functionName);
    }

    protected abstract void function(Param param, CallBackListener<CallBackParam> callBackListener);

    public interface CallBackListener<CallBackParam> {
        void onCallBack(CallBackParam callBackParam);
    }
}
