/*
 * Contract for an upload unit: its stored log rows, the bean sent over HTTP, and a boolean init
 * step.
 */
package com.ellaria.analytics.request.inter;

import com.ellaria.analytics.db.LPTLogDB;
import com.ellaria.analytics.request.bean.TLogUploadBean;

import java.util.List;

public interface Request {

    List<LPTLogDB> getRequestData();

    TLogUploadBean getUploadDataBean();

    boolean initData();

}
