/*
 * Saves two user ids as strings in the "token_store" preferences through SpUtils. Each getter
 * returns "" when no value has been saved.
 */
package com.calrero.passport.utils;

import com.calrero.commtool.SpUtils;

public class PassportUserStore {

    public static void setUserId(String userId){
        getSP().putString("user_id", userId);
    }

    public static String getUserId(){
        return getSP().getString("user_id", "");
    }

    public static void setDynamicUserId(String userId){
        getSP().putString("dynamic_userid", userId);
    }

    public static String getDynamicUserId(){
        return getSP().getString("dynamic_userid", "");
    }

    /**
     * Makes a new SpUtils on every call, so every read and write opens the same "token_store" name
     * and no instance is kept between calls.
     */
    private static SpUtils getSP(){
        SpUtils sp = new SpUtils("token_store");
        return sp;
    }
}
