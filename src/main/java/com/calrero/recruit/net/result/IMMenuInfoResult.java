/*
 * Holds seven menu entries and a group limit; every entry type extends ItemInfo and so carries its
 * show string, while UserItem, ShareInfo and BlackInfo add fields of their own.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 下拉菜单
 **/
public class IMMenuInfoResult extends BaseResult {
    public Data data;

    /**
     * Entries typed as ItemInfo expose only show, so a subclass's extra fields are reachable only
     * through the three fields declared with that subclass.
     */
    public static class Data {
        public UserItem userItem;             //     标签（导职位+备注）
        public ShareInfo forwardResume;       //     分享简历
        public ItemInfo sayHiItem;            //     沟通过，招呼过
        public ItemInfo topItem;              //     置顶
        public BlackInfo blackListItem;       //     加入黑名单
        public ItemInfo clearChatItem;        //     清楚聊天记录
        public ItemInfo deleteContactItem;    //     删除联系人
        /**
         * Reads 0 when unset.
         */
        public int maxGroupNum; //分组最大数目，
    }


    public static class UserItem extends ItemInfo {
        public String name;
        public String userId;
        public String job;
        public String photo;
    }

    public static class ShareInfo extends ItemInfo {
        public String resumeId;
        public String oppositeUserId;
    }

    public static class BlackInfo extends ItemInfo {
        public boolean inBlackList;
    }

    public static class ItemInfo {
        public String show;
    }
}
