/*
 * Receives suggestion results; the wildcard accepts lists of any SuggestBaseModel subtype.
 */
package com.calrero.recruit.widget.input;

import java.util.List;

/**
 * 请求提示数据成功回调
 */
public interface IRequestComplete {

    void onComplete(List<? extends SuggestBaseModel> modelList);
}
