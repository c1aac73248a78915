package com.calrero.aegislog.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows taken out of the log table for one upload; isCanUpLoad is true once they were removed.
 */
public class LPAegisLogListDB {

    public List<LPAegisLogDBData> lpAegisLogDBData = new ArrayList<>();

    public boolean isCanUpLoad = false;
}
