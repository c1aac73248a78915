/*
 * Base type for a share request. Subclasses provide the command type, validation and minimum Lark
 * version, and add their own extras after the common fields written here.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;

public abstract class BaseReq {
    public String mTransaction;

    public abstract int getType();

    public abstract boolean checkArgs();

    public abstract int getSupportVersion();

    /**
     * A null bundle is ignored. mTransaction may be null and is written as is.
     */
    public void toBundle(Bundle bundle) {
        if (bundle != null) {
            bundle.putInt("android.intent.lark.EXTRA_COMMAMD_TYPE", getType());
            bundle.putString("android.intent.lark.EXTRA_BASEREQ_TRANSACTION",
                    mTransaction);
        }
    }

}
