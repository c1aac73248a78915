/*
 * Receives batch filter data, or an error or no-network state.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.BatchTinyResult;

public interface IMainFiltrateView {
    void loadComplete(BatchTinyResult.Data data);

    void loadError();

    void loadNoNet();
}
