/*
 * Package-private marker type binding batch listeners to the client's common callback.
 */
package com.calrero.base.manager.batchrequest;

import com.calrero.swift.httpclient.inters.impl.NetOperateBatch;

interface BatchRequestSonListener extends NetOperateBatch.CommonRequestCallBack {
}
