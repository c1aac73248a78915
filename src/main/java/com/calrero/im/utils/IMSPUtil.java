/*
 * Keeps per-account IM preferences in SPUtils. Each key is built from the current user id plus a
 * fixed suffix, so accounts on one device don't share values. Lists and beans are stored as Gson
 * JSON text, while the emoji flag is delegated to EmoticonsDataManager instead of SPUtils.
 */
package com.calrero.im.utils;

import android.text.TextUtils;

import com.sellanor.EmoticonsDataManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.im.bean.CommonWord;
import com.calrero.im.bean.IMABBean;
import com.calrero.td.base.utils.SPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc IM App范畴的SharedPreferences工具类 使用统一的封装
 */
public class IMSPUtil {

    // <editor-fold defaultstate="collapsed" desc="快捷文本栏">

    /**
     * 获取常用短语列表
     */
    public static List<CommonWord> getCommonWordList() {
        // Returns null when nothing is stored. After saveCommonWords(null), which writes an empty
        // JSON array, it returns an empty list instead.
        String result = SPUtils.getString(getCommonWordKey());
        if (!TextUtils.isEmpty(result)) {
            Type type = new TypeToken<List<CommonWord>>() {
            }.getType();
            return new Gson().fromJson(result, type);
        }
        return null;
    }

    /**
     * 快捷文本栏的字段
     */
    private static final String KEY_STORE_COMMON_WORD = "_KEY_STORE_COMMON_WORD";


    /**
     * 保存常用短语列表，为 null 时保存空列表
     */
    public static void saveCommonWords(List<CommonWord> list) {
        SPUtils.put(getCommonWordKey(), new Gson().toJson(list == null ? new ArrayList<CommonWord>() : list));
    }

    /**
     * 获得key
     */
    private static String getCommonWordKey() {
        // The user id is read on every call, so after an account switch the lookup moves to that
        // user's entry.
        return UserInfoStore.getUserId() + KEY_STORE_COMMON_WORD;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="会话列表运营活动 首次异步置顶">

    /**
     * 存储的数值 是否有异步置顶
     */
    private static final String KEY_ASYNC_TOP_CONVERSATION = "_KEY_ASYNC_TOP_CONVERSATION";

    /**
     * @return 是否有异步置顶
     */
    public static boolean hasAsyncTopConversation() {
        // False until asyncTopConversation has run for this user; no method here sets it back.
        return SPUtils.getBoolean(getAsyncTopConversationKey(), false);
    }

    /**
     * 异步置顶
     */
    public static void asyncTopConversation() {
        SPUtils.put(getAsyncTopConversationKey(), true);
    }

    /**
     * 获得key
     */
    private static String getAsyncTopConversationKey() {
        return UserInfoStore.getUserId() + KEY_ASYNC_TOP_CONVERSATION;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="IM AB实验配置">

    /**
     * 获得key
     */
    private static String getIMABBeanKey() {
        return UserInfoStore.getUserId() + KEY_IM_AB;
    }

    /**
     * 存储的数值 IM AB实验的结果集
     */
    private static final String KEY_IM_AB = "_KEY_IM_AB";

    /**
     * 保存IMABBean AB实验的结果集
     */
    public static void saveIMABBean(IMABBean imabBean) {
        // A null bean is stored as the JSON of an empty string rather than of an object.
        SPUtils.put(getIMABBeanKey(), new Gson().toJson(imabBean == null ? "" : imabBean));
    }

    /**
     * 获取AB的结果集
     */
    public static IMABBean getIMABBean() {
        // Any exception while reading or parsing yields null, so callers get null instead of an
        // exception when the stored text isn't a valid bean.
        try {
            String result = SPUtils.getString(getIMABBeanKey(), "");
            IMABBean imabBean = new Gson().fromJson(result, IMABBean.class);
            return imabBean;
        } catch (Exception e) {
            return null;
        }

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Emoji 执行控制">

    /**
     * 执行过了 Emoji文件
     */
    public static void setEmojiHasRun() {
        EmoticonsDataManager.getInstance().setEmojiHasRun();
    }

    /**
     * 是否Emoji执行了
     */
    public static boolean hasEmojiRun() {
        return EmoticonsDataManager.getInstance().hasEmojiRun();
    }
    // </editor-fold>

}
