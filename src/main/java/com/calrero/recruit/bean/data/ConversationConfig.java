/*
 * Holds conversation-list loading state. Three sync flags are read from SPUtils preferences when
 * an instance is built, and their boolean-argument setters update the field and the stored value
 * together. hasNetData and the two timestamps live only in memory. loadDataProgress is a bit mask
 * of which local contacts are present, read and changed through the has/set pairs.
 */
package com.calrero.recruit.bean.data;

import com.calrero.recruit.util.Keys;
import com.calrero.td.base.utils.SPUtils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class ConversationConfig {

    public long lastPrimaryConTime = 0;
    public long lastConversationTime = 0;

    // 本地联系人加载进度的位掩码，取值见 MaskConProgress
    public int loadDataProgress = 0;

    /**
     * 全量同步联系人完成的标记
     */
    final String keyForLoadAllCons = Keys.forSyncingAllConversations();
    /**
     * 是否需要同步全量联系人的标记
     */
    final String keyForNeedLoadCons = Keys.forNeedLoadAllConversation();
    /**
     * 是否需要同步小部分联系人的标记
     * */
    final String keyForNeedLoadPriCons = Keys.forNeedLoadPrimaryConversation();

    /**
     * These defaults apply when nothing is stored yet: not fully loaded, with both the full and
     * the partial sync still needed.
     */
    boolean isAllConsLoaded = SPUtils.getBoolean(keyForLoadAllCons, false);
    boolean isNeedLoadCons  = SPUtils.getBoolean(keyForNeedLoadCons, true);
    boolean isNeedLoadPriCons = SPUtils.getBoolean(keyForNeedLoadPriCons, true);

    /**
     * Kept in memory only, unlike the three flags above; it starts true on each new instance.
     */
    boolean hasNetData= true;
    public boolean hasNetData() {
        return hasNetData;
    }
    public void setHasNetData(boolean has){
        hasNetData = has;
    }


    public boolean isNeedLoadPriCons() {
        return isNeedLoadPriCons;
    }

    /**
     * This boolean-argument overload is the setter. It also writes the preference, so a later
     * instance reads the new value.
     */
    public void isNeedLoadPriCons(boolean isNeedLoadPriCons) {
        this.isNeedLoadPriCons = isNeedLoadPriCons;
        SPUtils.put(keyForNeedLoadPriCons, isNeedLoadPriCons);
    }

    public boolean isNeedLoadCons() {
        return isNeedLoadCons;
    }

    public void isNeedLoadCons(boolean isNeedLoadCons) {
        this.isNeedLoadCons = isNeedLoadCons;
        SPUtils.put(keyForNeedLoadCons, isNeedLoadCons);
    }

    public boolean isAllConsLoaded() {
        return isAllConsLoaded;
    }

    public void isAllConsLoaded(boolean isAllConsLoaded) {
        this.isAllConsLoaded = isAllConsLoaded;
        SPUtils.put(keyForLoadAllCons, isAllConsLoaded);
    }

    @Documented
    @Target({
            ElementType.FIELD, ElementType.PARAMETER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MaskConProgress{
        int HAS_LOCAL_PRIMARY = 1;
        int HAS_LOCAL_OTHERS = 2;
        // HAS_LOCAL is 1|2, the union of the primary and other bits.
        int HAS_LOCAL= 3;
    }

    public boolean hasLocalPrimaryCons(){
        return (loadDataProgress & MaskConProgress.HAS_LOCAL_PRIMARY) != 0;
    }

    public void setHasLocalPrimaryCons(boolean has){
        if(has){
            loadDataProgress |= MaskConProgress.HAS_LOCAL_PRIMARY;
        }else{
            // ~1 keeps every bit except bit 0, so other-contacts progress survives the clear.
            loadDataProgress  &= (~MaskConProgress.HAS_LOCAL_PRIMARY);
        }
    }

    public boolean hasLocalOtherCons(){
        return (loadDataProgress & MaskConProgress.HAS_LOCAL_OTHERS) != 0;
    }

    public void setHasLocalOtherCons(boolean has){
        if(has){
            loadDataProgress |= MaskConProgress.HAS_LOCAL_OTHERS;
        }else{
            loadDataProgress  &= (~MaskConProgress.HAS_LOCAL_OTHERS);
        }
    }

    /**
     * True if either bit is set. For example, a progress of 2 gives 2&3=2, which is true even
     * without primary contacts.
     */
    public boolean hasLocalCons(){
        return (loadDataProgress & MaskConProgress.HAS_LOCAL) != 0;
    }

    public void setHasLocalCons(boolean has){
        if(has){
            loadDataProgress |= MaskConProgress.HAS_LOCAL;
        }else{
            // Clears both bits at once: a progress of 3 becomes 3&~3=0.
            loadDataProgress  &= (~MaskConProgress.HAS_LOCAL);
        }
    }

}
