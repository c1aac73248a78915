/*
 * ORMLite entity stored in table "usersimple". Fields marked @DatabaseField are persisted, while
 * bindUsereId, userTag, tagColorCode and imUserType exist only in memory. getKeyByUser builds a
 * composite key from two ids.
 */
package com.calrero.apply.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "usersimple")
public class UserSimpleInfo {
    /**
     * The database assigns this value on insert, so a new object reads 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    public long id;
    @DatabaseField
    public  long ecompId;
    @DatabaseField
    public  int bvEcompId;
    @DatabaseField
    public  String userId;
    @DatabaseField
    public  String emId;
    @DatabaseField
    public  String name;
    @DatabaseField
    public  String userTitle;
    @DatabaseField
    public  String icon;
    @DatabaseField
    public  String ecompName;
    @DatabaseField
    public  int relation;
    @DatabaseField
    public  boolean canChat;
    @DatabaseField
    public  String gender;
    //0C，1HR，2猎头
    @DatabaseField
    public  int identityKind;
    @DatabaseField
    public  int userKind;
    @DatabaseField
    public  String applyStatus;

    @DatabaseField
    public String p;
    public String bindUsereId;

    @DatabaseField
    public int chatCode;
    @DatabaseField
    public String ccMsg;
    public String userTag;
    public String tagColorCode;


    public int imUserType;
    /**
     * Joins the two ids around "_" and skips any null or empty part. For example, ("42","7") gives
     * "42_7", ("42", null) gives "42_", and two empty ids give "_". The underscore is always
     * present.
     */
    public  static String getKeyByUser(String userId,String bindUsereId){
        String key= "";
        if (!TextUtils.isEmpty(userId))
            key +=userId;
        key  += "_";
        if (!TextUtils.isEmpty(bindUsereId))
            key +=bindUsereId;
        return key ;
    }

    public static final int USER_C = 0;
    public static final int USER_HR = 1;
    public static final int USER_SELVOLIA = 2;


}
