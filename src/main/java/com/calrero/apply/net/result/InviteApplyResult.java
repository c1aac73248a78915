/*
 * Exposes a private DataBean through getData. DataBean holds a next-page flag, an unread count and
 * the InviteApplyListBean list, each with a getter and no setter.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.bean.InviteApplyListBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class InviteApplyResult extends BaseResult {

    private DataBean data;

    public static class DataBean {
        /**
         * Primitive, so it reads false when unset, unlike the boxed next-page flags in other
         * results.
         */
        private boolean hasNext;
        private int unreadCnt; // 邀请申请未读数
        private List<InviteApplyListBean> inviteApplyList;

        public boolean isHasNext() {
            return hasNext;
        }

        public List<InviteApplyListBean> getInviteApplyList() {
            return inviteApplyList;
        }

        public int getUnreadCnt() {
            return unreadCnt;
        }
    }

    public DataBean getData() {
        return data;
    }
}
