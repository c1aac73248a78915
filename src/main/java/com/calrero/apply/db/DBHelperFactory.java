/*
 * Returns the shared CommonDBHelper built from the application-wide context, so callers need no
 * Context of their own.
 */
package com.calrero.apply.db;

import com.calrero.apply.ApplyApplication;
import com.calrero.swift.db.BaseDBHelper;

public class DBHelperFactory {
    public static BaseDBHelper createCommonDBHelper(){
        return CommonDBHelper.getHelper(ApplyApplication.getAppContext());
    }
}
