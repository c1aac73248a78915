/*
 * Receives secretary message data, or a failure or no-network state.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.SecretaryMessageResult;

public interface ILittleSecretaryView {

    void loadSuccess(SecretaryMessageResult.Data data);

    void onFail();

    void noNet();
}
