/*
 * Process-wide singleton that holds greeting message lists keyed by role. afterRequestSuccess
 * takes the two lists out of a response and stores them under the keys "hunter" and "recruite"
 * through putHunterAndRecruitMap, replacing earlier entries; isHasCache and getVoMap expose what
 * was stored. The map is a plain HashMap, and only getInstance is synchronized.
 */
package com.calrero.apply.widget.business;

import com.calrero.base.bean.AskChatResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 牛信开场白缓存
 */
public class AskChatDataCache {

    //采用双重的方式获取单例对象
    private static volatile AskChatDataCache sInstance;

    private Map<String, List<AskChatResult.SayHiMessageVo>> voMap = new HashMap<>();

    private AskChatDataCache() {

    }

    public static AskChatDataCache getInstance() {
        // The whole lookup runs under the class lock, so at most one instance is ever created.
        synchronized (AskChatDataCache.class) {
            if (sInstance == null) {
                synchronized (AskChatDataCache.class) {
                    if (sInstance == null) {
                        sInstance = new AskChatDataCache();
                    }
                }
            }
            return sInstance;
        }
    }

    /**
     * 请求成功后 更新应用缓存
     *
     * @param result
     */
    public void afterRequestSuccess(AskChatResult result) {
        if (result == null) {
            return;
        }

        if (result.getData() == null) {
            return;
        }

        putHunterAndRecruitMap(result.getData().getHunter(), result.getData().getRecruit(), "hunter", "recruite");
    }

    public void putHunterAndRecruitMap(List<AskChatResult.SayHiMessageVo> hunterMsgList, List<AskChatResult.SayHiMessageVo> recruiterMsgList, String... keys) {
        // Exactly two keys are needed, the hunter key first and then the recruiter key; any other
        // count stores nothing. Null lists are stored as they are, so isHasCache turns true after
        // any successful call.
        if (keys.length != 2) {
            return;
        }

        String hunterKey = keys[0];
        String recruiterKey = keys[1];

        voMap.put(hunterKey, hunterMsgList);
        voMap.put(recruiterKey, recruiterMsgList);
    }

    public Map<String, List<AskChatResult.SayHiMessageVo>> getVoMap() {
        return voMap;
    }

    public boolean isHasCache() {
        return !voMap.isEmpty();
    }

    /**
     * 通过key 获取开场白列表
     *
     * @param key
     * @return
     */
    public List<AskChatResult.SayHiMessageVo> getHiMsgList(String key, Map<String, List<AskChatResult.SayHiMessageVo>> map) {
        // Reads from the map passed in, not from voMap.
        return map.get(key);
    }

}
