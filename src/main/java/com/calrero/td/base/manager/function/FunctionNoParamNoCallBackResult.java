/*
 * A registrable function that takes no input and answers through a listener rather than a return
 * value.
 */
package com.calrero.td.base.manager.function;

public abstract class FunctionNoParamNoCallBackResult<CallBackParam> extends BaseFunction {
    public FunctionNoParamNoCallBackResult(String functionName) {
        super(functionName);
    }

    protected abstract void function(CallBackListener<CallBackParam> callBackListener);

    public interface CallBackListener<CallBackParam> {
        void onCallBack(CallBackParam callBackParam);
    }
}
