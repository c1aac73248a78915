/*
 * Holds a bizType, status and msg triple for a top button. The nested ExchangeStatusPattern
 * combines the other side's status and a local status code into one int that callers can compare
 * against.
 */
package com.calrero.im.bean;

import com.calrero.base.bean.BaseBean;

public class ExchangeTopBtnBean extends BaseBean {

    /**
     * bizType : 5
     * status : 1
     * msg : 回复“1”，继续沟通。
     */

    private int bizType;
    private int status;
    private String msg;

    public int getBizType() {
        return bizType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Each method returns oppositeStatus * 10 + localCode, or Integer.MIN_VALUE when the pair does
     * not apply. inExchange and receivedInterviewInvitation share local code 3, and
     * receivedExchange and interviewInvitationAgreed share local code 4. Each shared pair is split
     * on oppositeStatus == 4, so for any input only one of the two returns a real code. For
     * example, inExchange(2) is 23, inExchange(4) is MIN_VALUE, and receivedInterviewInvitation(4)
     * is 43.
     */
    public static final class ExchangeStatusPattern {
        public static int noBilateralChat(int oppositeStatus) {
            return matchStatus(oppositeStatus, 1);
        }

        public static int bilateralChatNoExchange(int oppositeStatus) {
            return matchStatus(oppositeStatus, 2);
        }

        public static int inExchange(int oppositeStatus) {
            if (oppositeStatus == 4) {
                return Integer.MIN_VALUE;
            }
            return matchStatus(oppositeStatus, 3);
        }

        public static int receivedInterviewInvitation(int oppositeStatus) {
            if (oppositeStatus == 4) {
                return matchStatus(oppositeStatus, 3);
            }
            return Integer.MIN_VALUE;
        }

        public static int receivedExchange(int oppositeStatus) {
            if (oppositeStatus == 4) {
                return Integer.MIN_VALUE;
            }
            return matchStatus(oppositeStatus, 4);
        }

        public static int interviewInvitationAgreed(int oppositeStatus) {
            if (oppositeStatus == 4) {
                return matchStatus(oppositeStatus, 4);
            }
            return Integer.MIN_VALUE;
        }

        public static int exchangeAgreed(int oppositeStatus) {
            return matchStatus(oppositeStatus, 5);
        }

        private static int matchStatus(int oppositeStatus, int localStatus) {
            // The local code is a single digit kept in the ones place. For example, (3, 5) gives
            // 35, and for a non-negative opposite status 35 / 10 = 3 and 35 % 10 = 5.
            return oppositeStatus * 10 + localStatus;
        }
    }
}
