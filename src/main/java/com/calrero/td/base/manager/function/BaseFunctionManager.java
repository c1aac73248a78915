/*
 * Keeps a registry of named functions, with one map per call shape: with or without a parameter, a
 * return value or a callback. Callers first register function objects through the addFunction
 * overloads, keyed by each object's functionName. They then call the invokeFunction or
 * invokeCallBackFunction overload that matches the shape they registered. Each invoke looks only
 * in its own map, so a function registered under one shape is not found by another shape's invoke,
 * even under the same name. A name that is not found is reported by printing a stack trace rather
 * than by throwing.
 */
package com.calrero.td.base.manager.function;

import android.text.TextUtils;

import java.util.HashMap;

public class BaseFunctionManager {

    /**
     * Used as the prefix of the not-registered message. Because it comes from getClass, a subclass
     * of the manager reports its own simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    private static BaseFunctionManager functionManager;

    /**
     * Creates the shared instance on first use, and later calls return the same object. Functions
     * registered through it are therefore visible to every caller of getInstance.
     */
    public static BaseFunctionManager getInstance() {
        if (functionManager == null) {
            functionManager = new BaseFunctionManager();
        }
        return functionManager;
    }

    /**
     * Assigns a fresh, empty map to each static registry field.
     */
    public BaseFunctionManager() {
        mFunctionNoParamNoResult = new HashMap<>();
        mFunctionWithParamWithResult = new HashMap<>();
        mFunctionWithParamNoResult = new HashMap<>();
        mFunctionNoParamWithResult = new HashMap<>();
        mFunctionNoParamWithCallBackResult = new HashMap<>();
        mFunctionWithParamWithCallBackResult = new HashMap<>();
        mFunctionNoParamNoCallBackResult = new HashMap<>();
        mFunctionWithParamNoCallBackResult = new HashMap<>();
    }

    /**
     * Each registry is keyed by functionName. A HashMap holds one entry per key, so adding a
     * second function with the same name in the same shape replaces the first.
     */
    private static HashMap<String, FunctionNoParamNoCallBackResult> mFunctionNoParamNoCallBackResult;

    private static HashMap<String, FunctionWithParamNoCallBackResult> mFunctionWithParamNoCallBackResult;

    private static HashMap<String, FunctionNoParamNoResult> mFunctionNoParamNoResult;

    private static HashMap<String, FunctionWithParamWithResult> mFunctionWithParamWithResult;

    private static HashMap<String, FunctionWithParamNoResult> mFunctionWithParamNoResult;

    private static HashMap<String, FunctionNoParamWithResult> mFunctionNoParamWithResult;

    private static HashMap<String, FunctionWithParamWithCallBackResult> mFunctionWithParamWithCallBackResult;

    private static HashMap<String, Object> mFunctionNoParamWithCallBackResult;


    //*******************************************************************************************************
    //*********************  添加函数  *****************************************************************************

    public BaseFunctionManager addFunction(FunctionNoParamNoCallBackResult noParamNoCallBackResult) {
        if (mFunctionNoParamNoCallBackResult != null) {
            mFunctionNoParamNoCallBackResult.put(noParamNoCallBackResult.functionName, noParamNoCallBackResult);
        }
        // Returning the manager allows chained calls such as
        // getInstance().addFunction(a).addFunction(b).
        return this;
    }

    public BaseFunctionManager addFunction(FunctionWithParamNoCallBackResult withParamNoCallBackResult) {
        if (mFunctionWithParamNoCallBackResult != null) {
            mFunctionWithParamNoCallBackResult.put(withParamNoCallBackResult.functionName, withParamNoCallBackResult);
        }
        return this;
    }

    /**
     * Overload resolution uses the argument's declared type, so a function object is filed in the
     * map that belongs to the abstract class it extends.
     */
    public BaseFunctionManager addFunction(FunctionNoParamNoResult functionBeanNoParamNoResult) {
        if (mFunctionNoParamNoResult != null) {
            mFunctionNoParamNoResult.put(functionBeanNoParamNoResult.functionName, functionBeanNoParamNoResult);
        }
        return this;
    }

    public BaseFunctionManager addFunction(FunctionWithParamWithResult functionWithParamWithResult) {
        if (mFunctionWithParamWithResult != null) {
            mFunctionWithParamWithResult.put(functionWithParamWithResult.functionName, functionWithParamWithResult);
        }
        return this;
    }

    public BaseFunctionManager addFunction(FunctionWithParamNoResult functionWithParamNoResult) {
        if (mFunctionWithParamNoResult != null) {
            mFunctionWithParamNoResult.put(functionWithParamNoResult.functionName, functionWithParamNoResult);
        }
        return this;
    }

    public BaseFunctionManager addFunction(FunctionNoParamWithResult functionNoParamWithResult) {
        if (mFunctionNoParamWithResult != null) {
            mFunctionNoParamWithResult.put(functionNoParamWithResult.functionName, functionNoParamWithResult);
        }
        return this;
    }

    public BaseFunctionManager addFunction(FunctionWithParamWithCallBackResult withParamWithCallBackResult) {
        if (mFunctionWithParamWithCallBackResult != null) {
            mFunctionWithParamWithCallBackResult.put(withParamWithCallBackResult.functionName, withParamWithCallBackResult);
        }
        return this;
    }

    //*******************************************************************************************************
    //*********************  无参数无返回值  *****************************************************************************

    public void invokeFunction(String functionName) {
        // A null or empty name is ignored silently, whereas an unknown name prints a stack trace.
        if (TextUtils.isEmpty(functionName)) {
            return;
        }

        if (mFunctionNoParamNoResult != null) {
            FunctionNoParamNoResult functionNoParamNoResult = mFunctionNoParamNoResult.get(functionName);

            if (functionNoParamNoResult != null) {
                // function() is protected and is reachable here only because the manager shares a
                // package with the function classes. Subclasses in other packages implement it,
                // but outside callers must go through the manager.
                functionNoParamNoResult.function();
            } else {
                // For a missing name a stack trace is printed and the call returns normally, so
                // the caller cannot tell from here that nothing ran.
                noFunctionException(functionName);
            }
        }
    }



    //*******************************************************************************************************
    //*********************  有参数无返回值  *****************************************************************************

    public <Param> void invokeFunction(String functionName, Param param) {
        if (TextUtils.isEmpty(functionName)) {
            return;
        }

        if (mFunctionWithParamNoResult != null) {
            // The map holds raw types, so the param's type is not checked here. A mismatch only
            // shows up as a ClassCastException once the registered function uses the value.
            FunctionWithParamNoResult<Param> functionWithParamNoResult = mFunctionWithParamNoResult.get(functionName);

            if (functionWithParamNoResult != null) {
                functionWithParamNoResult.function(param);
            } else {
                noFunctionException(functionName);
            }
        }
    }


    //*******************************************************************************************************
    //*********************  无参数有返回值  *****************************************************************************

    public <Result> Result invokeFunction(String functionName, Class<Result> tClass) {
        // Passing a Class object as the second argument selects this overload rather than the
        // parameter one, because Class<Result> is more specific than Param. For example,
        // invokeFunction("getUser", User.class) looks in the no-parameter result map.
        if (TextUtils.isEmpty(functionName)) {
            return null;
        }

        if (mFunctionNoParamWithResult != null) {
            FunctionNoParamWithResult<Result> functionNoParamWithResult = mFunctionNoParamWithResult.get(functionName);

            if (functionNoParamWithResult != null) {
                // With tClass null, the result is returned without a check. With a class given,
                // cast throws ClassCastException if the result is of another type, while a null
                // result passes the cast and comes back as null.
                if (tClass == null) {
                    return functionNoParamWithResult.function();
                } else {
                    return tClass.cast(functionNoParamWithResult.function());
                }
            } else {
                noFunctionException(functionName);
            }
        }

        // This null is also returned for an unregistered name, so a null result can mean either
        // that no function was found or that the function returned null.
        return null;
    }


    //*******************************************************************************************************
    //*********************  有参数带回调  *****************************************************************************

    public <Param> void invokeCallBackFunction(String functionName, Param param, FunctionWithParamNoCallBackResult.CallBackListener callBackListener) {
        // The two invokeCallBackFunction overloads differ only in the listener's interface, so the
        // listener's declared type picks the map. A lambda argument may need a cast to choose
        // between them.
        if (TextUtils.isEmpty(functionName)) {
            return;
        }

        if (mFunctionWithParamNoCallBackResult != null) {
            FunctionWithParamNoCallBackResult<Param, ?> functionWithParamNoCallBackResult = mFunctionWithParamNoCallBackResult.get(functionName);

            if (functionWithParamNoCallBackResult != null) {
                // The listener is handed to the function, which decides whether and when to call
                // it. This method returns as soon as function returns.
                functionWithParamNoCallBackResult.function(param, callBackListener);
            } else {
                noFunctionException(functionName);
            }
        }
    }


    //*******************************************************************************************************
    //*********************  有参数带回调结果  *****************************************************************************

    public <Param> void invokeCallBackFunction(String functionName, Param param, FunctionWithParamWithCallBackResult.CallBackListener callBackListener) {
        if (TextUtils.isEmpty(functionName)) {
            return;
        }

        if (mFunctionWithParamWithCallBackResult != null) {
            FunctionWithParamWithCallBackResult functionWithParamWithCallBackResult = mFunctionWithParamWithCallBackResult.get(functionName);

            if (functionWithParamWithCallBackResult != null) {
                // Here onCallBack returns a value, which gives the function a way to get an answer
                // back from the caller each time it calls the listener.
                functionWithParamWithCallBackResult.function(param, callBackListener);
            } else {
                noFunctionException(functionName);
            }
        }
    }


    //*******************************************************************************************************
    //*********************  有参数有返回值  *****************************************************************************

    public <Param, Result> Result invokeFunction(String functionName, Param param, Class<Result> tClass) {
        if (TextUtils.isEmpty(functionName)) {
            return null;
        }

        if (mFunctionWithParamWithResult != null) {
            FunctionWithParamWithResult<Param, Result> functionNoParamWithResult = mFunctionWithParamWithResult.get(functionName);

            if (functionNoParamWithResult != null) {
                // The casting rules match the no-parameter result overload: no check when tClass
                // is null, and a cast that throws on a type mismatch otherwise.
                if (tClass == null) {
                    return functionNoParamWithResult.function(param);
                } else {
                    return tClass.cast(functionNoParamWithResult.function(param));
                }
            } else {
                noFunctionException(functionName);
            }
        }

        return null;
    }


    /**
     * Builds the exception only to print its stack trace with TAG and the missing name. It is
     * caught at once, so none of the invoke methods propagate it.
     */
    private void noFunctionException(String functionName) {
        try {
            throw new LPBaseFunctionException(TAG + ": " + functionName + " 未注册！！");
        } catch (LPBaseFunctionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the not-registered message; as a RuntimeException it needs no throws clause.
     */
    public static class LPBaseFunctionException extends RuntimeException {
        public LPBaseFunctionException(String message) {
            super(message);
        }
    }

}
