package com.calrero.aegislog.logmanagement.model;

import com.calrero.aegislog.logmanagement.inter.DBResultListener;

/**
 * Payload of a query message for the database handler: at most count rows go to dbResultListener.
 */
public class DBResultModel {

    public long count;

    public DBResultListener dbResultListener;
}
