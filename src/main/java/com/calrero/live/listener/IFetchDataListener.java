/*
 * Single-method callback through which a GetGoodsResponse is passed to its implementer.
 */
package com.calrero.live.listener;

import com.calrero.live.mvp.beans.response.GetGoodsResponse;

public interface IFetchDataListener {
    void onSuccess(GetGoodsResponse response);
}
