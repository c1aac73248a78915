/*
 * Carries an authorization status as a public int.
 */
package com.calrero.recruit.event;

import androidx.annotation.IntDef;

import java.lang.annotation.Documented;

/*
 *   module: 支付授权结果回调
 * */
public class PayAuthCallbackEvent {

    public int authStatus;

    public PayAuthCallbackEvent(@Flag int authStatus) {
        this.authStatus = authStatus;
    }

    /**
     * Flag lists two accepted values, 1 and 0. Because it is an IntDef, only lint checks it, so
     * any int still reaches authStatus at runtime.
     */
    @IntDef(value = {
            Flag.AUTHORIZED,
            Flag.NONE_AUTHORIZED,
    })
    @Documented
    public @interface Flag {
        int AUTHORIZED = 1;
        int NONE_AUTHORIZED = 0;
    }
}
