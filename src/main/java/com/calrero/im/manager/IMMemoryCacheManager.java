/*
 * Holds one in-memory conversation list in a single eagerly created instance. It also offers copy,
 * which builds new Conversation objects from a list so callers can change them without touching
 * the originals. The cache is only a reference: setConversationList keeps the given list itself,
 * and getConversationList hands that same list back.
 */
package com.calrero.im.manager;

import com.calrero.base.manager.BaseManager;
import com.calrero.im.bean.Conversation;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * IM内存缓存管理类
 * <p>
 * 缓存：conversation
 */

public class IMMemoryCacheManager extends BaseManager {
    private static IMMemoryCacheManager instance = new IMMemoryCacheManager();

    /**
     * Null until setConversationList is called. Set and get make no copy, so changes through
     * either reference change the cache.
     */
    private List<Conversation> conversationList;

    private IMMemoryCacheManager() {
        // 禁止外部实例化
    }

    public static IMMemoryCacheManager getInstance() {
        return instance;
    }


    public List<Conversation> getConversationList() {
        return conversationList;
    }

    public void setConversationList(List<Conversation> conversationList) {
        this.conversationList = conversationList;
    }

    /**
     * Always returns a new ArrayList, never null; null or empty input gives an empty list. Null
     * entries are skipped, so [a, null, b] yields two copies. Each copy receives only the
     * properties set below, through its setters, so a property added to Conversation is not
     * carried over until a line is added here.
     */
    public List<Conversation> copy(List<Conversation> incomeList) {
        List<Conversation> outCome = new ArrayList<>();
        if (!ListUtils.isEmpty(incomeList)) {
            for (Conversation con : incomeList) {
                if (con != null) {
                    Conversation cc = new Conversation();
                    cc.setImId(con.getImId());
                    cc.setToImId(con.getToImId());
                    cc.setUnreadCount(con.getUnreadCount());
                    cc.setTime(con.getTime());
                    cc.setLatestTime(con.getLatestTime());
                    cc.setTopTime(con.getTopTime());
                    cc.setHeadIco(con.getHeadIco());
                    cc.setName(con.getName());
                    cc.setTag(con.getTag());
                    cc.setMsgContent(con.getMsgContent());
                    cc.setMsgStatusLabel(con.getMsgStatusLabel());
                    cc.setInteractiveLabel(con.getInteractiveLabel());
                    cc.setShowError(con.isShowError());
                    cc.setLocalImg(con.getLocalImg());
                    cc.setSpecialType(con.getSpecialType());
                    cc.setGender(con.getGender());
                    cc.setUserId(con.getUserId());
                    cc.setUserImType(con.getUserImType());
                    cc.setShowCount(con.isShowCount());
                    cc.setMute(con.isMute());
                    cc.setSearchType(con.getSearchType());
                    cc.setSortLetters(con.getSortLetters());
                    cc.setShowVideoIcon(con.isShowVideoIcon());
                    cc.setPhotoFrame(con.getPhotoFrame());
                    cc.setSpecialFavor(con.getSpecialFavor());
                    outCome.add(cc);
                }
            }
        }
        return outCome;
    }
}
