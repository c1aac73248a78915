/*
 * Storage contract for queued TLog rows that are read in full, by policy type or up to a count,
 * counted, and removed singly or in batches.
 */
package com.ellaria.analytics.core.module.data;

import com.ellaria.analytics.core.module.data.db.LPTLogDB;

import java.util.List;

/**
 * tlog日志的存取，保存和删除返回自身以便连续调用
 */
public interface ILPTLogDataManager {

    ILPTLogDataManager saveTLogToDB(LPTLogDB logDB);

    ILPTLogDataManager saveTLogToDB(List<LPTLogDB> logDBS);

    List<LPTLogDB> readTLog(int policyType);

    List<LPTLogDB> readAllTLog();

    List<LPTLogDB> readLimitTLog(long count);

    int readCount(int policyType);

    int readAllCount();

    ILPTLogDataManager deleteTLog(List<LPTLogDB> logDBS);

    ILPTLogDataManager deleteTLog(LPTLogDB logDB);
}
