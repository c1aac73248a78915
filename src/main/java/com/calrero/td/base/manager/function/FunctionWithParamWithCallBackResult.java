/*
 * A registrable function that takes a Param and calls back a listener whose onCallBack returns a
 * value to it. Data can therefore pass both ways between the caller and the function.
 */
package com.calrero.td.base.manager.function;

/**
 * Param->回调前参数,CallBackParam->回调参数,CallBackResult->回调结果
 */
public abstract class FunctionWithParamWithCallBackResult<Param, CallBackParam, CallBackResult> extends BaseFunction {

    protected FunctionWithParamWithCallBackResult() {
        super(null);
    }

    protected abstract void function(Param param, CallBackListener<CallBackParam, CallBackResult> callBackListener);

    public interface CallBackListener<CallBackParam, CallBackResult> {
        CallBackResult onCallBack(CallBackParam callBackParam);
    }
}
