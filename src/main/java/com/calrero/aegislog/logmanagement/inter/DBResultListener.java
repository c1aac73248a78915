package com.calrero.aegislog.logmanagement.inter;

import com.calrero.aegislog.base.LPAegisLogDBData;

import java.util.List;

/**
 * Result of a log table query.
 */
public interface DBResultListener {

    void onSuccess(List<LPAegisLogDBData> list);

    void onFail();
}
