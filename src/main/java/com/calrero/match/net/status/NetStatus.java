/*
 * Decides whether a server result counts as success. A non-zero flag passes at once; otherwise the
 * result goes to the first status whose code check matches, which may show a toast and return
 * false.
 */
package com.calrero.match.net.status;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class NetStatus {

    private static final List<Status> mStatus = new ArrayList<>();

    static {
        // Order matters: ShowToast matches everything, so Empty must come first, or empty codes
        // would show the server message instead of the fixed one.
        mStatus.add(new Empty());
        mStatus.add(new ShowToast());
    }

    public static boolean checkStatus(BaseResult result) {
        return checkStatus(result, true);
    }

    public static boolean checkStatus(BaseResult result, boolean tip) {
        if (result == null) {
            return false;
        }
        try {
            // A non-zero flag means success, and no status is consulted.
            if (result.flag != 0) {
                return true;
            }
            for (Status s : mStatus) {
                if (s.checkCode(result)) {
                    return s.handle(result, tip);
                }
            }
            // Reached only if no status matches, which with ShowToast last happens only when the
            // list is empty.
            return false;
        } catch (Exception e) {
            // Any exception thrown while checking, e.g. by a toast, makes the method return true
            // below.
            e.printStackTrace();
        }
        return true;
    }
}
