/*
 * Caches one LPLaunchAdAdInfo in the "ads" SharedPreferences file as a single string of its
 * declared field values joined by "<=>", rebuilt by reflection on read. Data is written under
 * newkey when set, else under oldkey, and a non-empty key passed to saveObject or readObject
 * replaces newkey first. readObject tries newkey, then falls back to oldkey, and reports through
 * the callback before returning; any exception clears both keys. clear writes empty strings rather
 * than removing entries, so an empty value means nothing is cached.
 */
package com.calrero.swift.ad.base.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.commtool.StringUtils;
import com.calrero.swift.ad.lp.bean.LPLaunchAdAdInfo;

import java.lang.reflect.Field;

/**
 * 广告数据缓存类
 */

public final class ObjectStorage {
    private String oldkey;
    /**
     * Overwritten by any non-empty key passed to saveObject or readObject, and the new value
     * carries over to later calls.
     */
    private String newkey; // 推荐使用
    private SharedPreferences sp;

    public ObjectStorage(String oldkey, String newkey) {
        this.oldkey = oldkey;
        this.newkey = newkey;
        sp = CommToolAppDelegate.getAppContext().getSharedPreferences("ads", Context.MODE_PRIVATE);
    }

    public void saveObject(String key, LPLaunchAdAdInfo object) {
        this.saveObject(key, object, null);
    }

    /**
     * A null object clears both keys and reports false; otherwise the value is written
     * synchronously with commit and true is reported.
     */
    public void saveObject(String key, LPLaunchAdAdInfo object, StorageSaveCallback saveCallback) {
        if (!StringUtils.isEmpty(key))
            this.newkey = key;
        if (object != null) {
            String str = setString(object);
            if (!StringUtils.isEmpty(newkey)) {
                // Only one key is written; oldkey is used only when newkey is empty.
                sp.edit().putString(newkey, str).commit();
            } else if (!StringUtils.isEmpty(oldkey)) {
                sp.edit().putString(oldkey, str).commit();
            }

            if (saveCallback != null)
                saveCallback.onFinish(true);
        } else {
            clear();
            if (saveCallback != null)
                saveCallback.onFinish(false);
        }

    }


    public void readObject(String key, StorageReadCallback<LPLaunchAdAdInfo> readCallback) {
        try {
            if (!StringUtils.isEmpty(key))
                this.newkey = key;
            boolean isHasNewKey = false;
            String serializable = null;
            if (!StringUtils.isEmpty(newkey)) {
                serializable = sp.getString(newkey, "");
                // True when newkey is set but holds an empty value, so any data found below comes
                // from oldkey.
                isHasNewKey = StringUtils.isEmpty(serializable);
            }

            if (StringUtils.isEmpty(serializable) && !StringUtils.isEmpty(oldkey)) {
                serializable = sp.getString(oldkey, "");
            }

            if (!StringUtils.isEmpty(serializable)) {
                // 得到缓存的数据
                LPLaunchAdAdInfo info = getData(serializable);
                // Data taken from oldkey counts only if its opCode equals newkey; with newkey "A"
                // and a cached opCode "B" the callback gets null.
                if (isHasNewKey && !newkey.equals(info.opCode)) {
                    // 从旧key读取的缓存与当前opCode不一致，不返回数据
                    readCallback.onSuccess(null);
                    return;
                }
                //最后判断返回数据是否为空
                if (info != null) {
                    readCallback.onSuccess(info);
                } else {
                    readCallback.onSuccess(null);
                }
            } else {
                readCallback.onSuccess(null);
            }
        } catch (Exception e) {

            // A parse failure, such as a non-numeric value for a long field, lands here and wipes
            // the cache so the bad entry is not read again.
            clear();
            readCallback.onSuccess(null);
        }
    }

    /**
     * Blanking uses apply, which writes in the background, and any error is swallowed.
     */
    public void clear() {
        try {
            //更新的 新store
            if (!StringUtils.isEmpty(newkey)) {
                sp.edit().putString(newkey, "").apply();
            }
            //留着做回退 兼容
            if (!StringUtils.isEmpty(oldkey)) {
                sp.edit().putString(oldkey, "").apply();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Values pass through StringBuilder.append, so null becomes the text "null"; two fields
     * holding 5 and null give "5<=>null". getData splits the string back in the same
     * getDeclaredFields order.
     */
    private String setString(LPLaunchAdAdInfo object) {
        Field[] fields = object.getClass().getDeclaredFields();
        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < fields.length; i++) {
            try {
                Object v = fields[i].get(object);
                builder.append(v);
                if (i != fields.length - 1) {
                    builder.append("<=>");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        return builder.toString();

    }

    private LPLaunchAdAdInfo getData(String string) {
        LPLaunchAdAdInfo object = null;
        if (!TextUtils.isEmpty(string)) {
            object = new LPLaunchAdAdInfo();
            Field[] fields = object.getClass().getDeclaredFields();
            // The -1 limit keeps trailing empty pieces, so an empty last string field still
            // counts. A count mismatch clears the cache and returns an object with default fields.
            String[] values = string.split("<=>", -1);
            if (fields.length == values.length) {
                for (int i = 0; i < fields.length; i++) {
                    Field field = fields[i];
                    try {
                        // Only double and long fields are parsed from text, and a bad number
                        // throws up to readObject's catch; every other field gets the raw piece,
                        // with "null" turned back into null.
                        if (field.getType() == double.class) {
                            field.set(object, Double.valueOf(values[i]));
                        } else if (field.getType() == long.class) {
                            field.set(object, Long.valueOf(values[i]));
                        } else {
                            field.set(object, "null".equals(values[i])?null:values[i]);
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                }
            }else {
                //记录数据不一致 清空记录
                clear();
            }
        }
        return object;

    }
}
