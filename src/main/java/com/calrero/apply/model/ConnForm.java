/*
 * Serializable connection profile that two static factories fill from the same JSON keys. Field
 * initialisers give defaults such as userId -1 and userType 1, but these hold only for instances
 * made with new. The factories overwrite nearly every field with org.json opt values, which fall
 * back to "" or 0.
 */
package com.calrero.apply.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnForm implements Serializable {
    public final static String KEY_CNT = "cnt";
    /**
     * The location string is read from the positionNeed key, not from a key named after location.
     */
    public final static String KEY_DQ = "positionNeed";
    public final static String KEY_INDUSTRY = "industry";
    public final static String KEY_NAME = "name";
    public final static String KEY_PHOTO = "photo";
    public final static String KEY_USER_ID = "user_id";
    public final static String KEY_VIEWED = "viewed";
    public final static String KEY_VIEWED_TIME = "viewTime";
    public final static String KEY_PARAM_USER_ID = "userId";
    public final static String KEY_USER_TYPE = "userType";

    public final static String KEY_ENTITYID = "entityId";

    /**
     * Fixed so serialized instances stay readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 7118262480129807246L;
    
    /**
     * Default -1 survives only without a factory; fromJson and fromHrJson store optInt's 0 when
     * user_id is absent.
     */
    private int userId = -1;
    private String name = "";
    private String photo = "";
    private String locationString = "";
    private String industryString = "";
    private int jobCnt = 0;
    private int viewed = 0;
    private String viewTime = "";
    /**
     * Default 1 likewise becomes 0 through the factories when userType is absent from the JSON.
     */
    private int userType = 1;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLocationString() {
        return locationString;
    }

    public void setLocationString(String locationString) {
        this.locationString = locationString;
    }

    public String getIndustryString() {
        return industryString;
    }

    public void setIndustryString(String industryString) {
        this.industryString = industryString;
    }

    public int getJobCnt() {
        return jobCnt;
    }

    public void setJobCnt(int jobCnt) {
        this.jobCnt = jobCnt;
    }

    public int getViewed() {
        return viewed;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    public String getViewTime() {
        return viewTime;
    }

    public void setViewTime(String viewTime) {
        this.viewTime = viewTime;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Uses opt accessors throughout, so missing keys give "" or 0 instead of throwing. For
     * example, {"name":"A","cnt":3} gives name "A", jobCnt 3, userId 0, userType 0 and empty
     * photo, location and industry.
     */
    public static final ConnForm fromJson(JSONObject json) throws JSONException {
        ConnForm ret = new ConnForm();
        ret.industryString = json.optString(KEY_INDUSTRY);
        ret.jobCnt = json.optInt(KEY_CNT);
        ret.locationString = json.optString(KEY_DQ);
        ret.name = json.optString(KEY_NAME);
        ret.setPhoto(json.optString(KEY_PHOTO));
        ret.userId = json.optInt(KEY_USER_ID);
        // The has check leaves viewed at its default when the key is absent; a present but
        // non-numeric value still becomes 0 through optInt.
        if (json.has(KEY_VIEWED))
            ret.viewed = json.optInt(KEY_VIEWED);
        ret.viewTime = json.optString(KEY_VIEWED_TIME);
        ret.userType = json.optInt(KEY_USER_TYPE);

        return ret;
    }

    /**
     * Reads the same keys in the same way as fromJson, so both give identical objects for the same
     * input. Changing one factory without the other makes them diverge.
     */
    public static final ConnForm fromHrJson(JSONObject json) throws JSONException {
        ConnForm ret = new ConnForm();
        ret.industryString = json.optString(KEY_INDUSTRY);
        ret.jobCnt = json.optInt(KEY_CNT);
        ret.locationString = json.optString(KEY_DQ);
        ret.name = json.optString(KEY_NAME);
        ret.setPhoto(json.optString(KEY_PHOTO));
        ret.userId = json.optInt(KEY_USER_ID);
        if (json.has(KEY_VIEWED))
            ret.viewed = json.optInt(KEY_VIEWED);
        ret.viewTime = json.optString(KEY_VIEWED_TIME);
        ret.userType = json.optInt(KEY_USER_TYPE);

        return ret;
    }

}
