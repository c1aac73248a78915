/*
 * Stores highlight ranges for a search key in two independent slots, one for the name and one for
 * the tag. setHighLightInfo fills one slot. isNameValid or isTagValid confirms that the slot
 * belongs to the same key and holds a usable range before callers read the start and end getters.
 */
package com.calrero.im.bean;

import android.text.TextUtils;

public class IMSearchHighLightBean {

    private String nameKey;
    private Integer nameS;
    private Integer nameE;

    private String tagKey;
    private Integer tagS;
    private Integer tagE;

    /**
     * Valid only when the stored key is non-empty and equals key, both bounds are set, start >= 0
     * and start < end. For example, with key "ab", bounds 2 and 4 pass, while 3 and 3 fail. The
     * end is not checked against any text length.
     */
    public boolean isNameValid(String key){
        if (!TextUtils.isEmpty(nameKey)
                && TextUtils.equals(key, nameKey)
                && nameS != null
                && nameE != null){
            return nameS >= 0 && nameS < nameE;
        }
        return false;
    }

    public boolean isTagValid(String key){
        if (!TextUtils.isEmpty(tagKey)
                && TextUtils.equals(key, tagKey)
                && tagS != null
                && tagE != null){
            return tagS >= 0 && tagS < tagE;
        }
        return false;
    }

    /**
     * isName selects which slot is overwritten; the other slot keeps its earlier values. The int
     * arguments are autoboxed, so after any call both bounds of that slot are non-null.
     */
    public void setHighLightInfo(String key, int subStart, int subEnd, boolean isName){
        if (isName){
            this.nameKey = key;
            this.nameS = subStart;
            this.nameE = subEnd;
        }else {
            this.tagKey = key;
            this.tagS = subStart;
            this.tagE = subEnd;
        }
    }

    /**
     * All four getters return null for a slot that setHighLightInfo has never filled.
     */
    public Integer getNameS() {
        return nameS;
    }

    public Integer getNameE() {
        return nameE;
    }

    public Integer getTagS() {
        return tagS;
    }

    public Integer getTagE() {
        return tagE;
    }
}
