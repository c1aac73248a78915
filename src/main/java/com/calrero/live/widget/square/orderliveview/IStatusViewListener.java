/*
 * Callbacks for the outcome of an ordering-live request: content, empty result, error code and
 * message, no network, and completion.
 */
package com.calrero.live.widget.square.orderliveview;

import com.calrero.live.bean.OrderingLiveResponse;

public interface IStatusViewListener {
            void showContent(OrderingLiveResponse response);
            void onNoData();

            void onError(String errorCode,CharSequence errorMsg);

            void onNoNet();
            void onRequestComplete();
}
