/*
 * Abstract base for the log parameters here; both constructors are package-private, so only
 * classes in this package can extend it.
 */
package com.calrero.base.bean.customlogparam;

import com.calrero.td.base.sdk.logdisk.LogParamBaseBean;

public abstract class TDLogBaseParam extends LogParamBaseBean {
    TDLogBaseParam() {

    }

    TDLogBaseParam(String key) {
        super(key);
    }
}
