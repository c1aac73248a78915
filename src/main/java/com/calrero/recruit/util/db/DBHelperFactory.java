/*
 * Builds the per-user database helper by passing the application context and the current user id
 * from Global, as the name suffix, to UserDBHelper.getHelper.
 */
package com.calrero.recruit.util.db;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.Global;
import com.calrero.swift.db.BaseDBHelper;

public class DBHelperFactory {

    public static BaseDBHelper createUserDBHelper(){
        return UserDBHelper.getHelper(RecruitApplication.getContext(), createDBName());
    }

    /**
     * 创建库名字串，结合用户Id
     */
    private static String createDBName() {
        // The id becomes the suffix after "tongdao_", so each user gets a separate database file
        // name.
        String userId = Global.getUserId();
        return userId;
    }

}
