/*
 * Binds TDRequestCallbackAdapter to this package without adding members; T must extend BaseResult.
 */
package com.calrero.base.interfaces;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;

public abstract class RequestCallbackAdapter<T extends BaseResult> extends TDRequestCallbackAdapter<T> {
}
