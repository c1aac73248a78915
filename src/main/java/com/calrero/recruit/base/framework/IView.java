/*
 * View contract that adds a Context getter to the ICallBack result methods.
 */
package com.calrero.recruit.base.framework;

import android.content.Context;

/**
 * IView 对应接口
 */

public interface IView<P, O, E> extends ICallBack<P, O, E>{
    Context getContext();
}
