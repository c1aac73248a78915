/*
 * Contract for storing a batch of log records, reporting success as a boolean.
 */
package com.calrero.aegislog.logmanagement.inter;

import com.calrero.aegislog.base.LPAegisLogDBData;

import java.util.List;

public interface ILogDB {
    boolean insterLogsToDB(List<LPAegisLogDBData> list);
}
