/*
 * Code and name pair read from a JSON object with the keys code and name.
 */
package com.calrero.apply.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeNamePair {

    private static final String key_name = "name";
    private static final String key_code = "code";

    /**
     * Holds the value of the name key.
     */
    private String nameString;
    private String code;

    public String getNameString() {
        return nameString;
    }

    public void setNameString(String nameString) {
        this.nameString = nameString;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Missing keys give empty strings through optString, so these calls raise no JSONException
     * even though the method declares it.
     */
    public static CodeNamePair from(JSONObject json) throws JSONException {
        CodeNamePair pair = new CodeNamePair();
        pair.setCode(json.optString(key_code));
        pair.setNameString(json.optString(key_name));
        return pair;
    }

    @Override
    public String toString() {
        return "CodeNamePair [nameString=" + nameString + ", code=" + code
                + "]";
    }
}
