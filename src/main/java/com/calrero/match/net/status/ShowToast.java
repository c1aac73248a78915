/*
 * Catch-all status: it matches every result, shows the server's msg as a toast when tip is set,
 * and reports failure.
 */
package com.calrero.match.net.status;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;

public class ShowToast implements Status {
    @Override
    public boolean checkCode(BaseResult result) {
        return true;
    }

    @Override
    public boolean handle(BaseResult result, boolean tip) {
        if (tip) {
            LPToast.normal(result.msg);
        }
        return false;
    }
}
