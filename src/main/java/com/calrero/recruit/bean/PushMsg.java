/*
 * Holds a push message as the strings tl, mc and msgid plus a nested CB payload with many optional
 * fields. Nothing here validates or converts the values; both classes add only readable toString
 * output.
 */
package com.calrero.recruit.bean;

public class PushMsg {
    /**
     * tl
     */
    public String tl;

    /**
     * mc
     */
    public String mc;

    /**
     * msgid
     */
    public String msgid;

    /**
     * May be null; toString then prints null in its place, because string concatenation accepts
     * null.
     */
    public CB cb;

    //本地视频会议推送的消息种类
    public static final String LOCAL_VIDEO_MEETING_PUSH = "LOCAL_VIDEO_MEETING_PUSH";

    @Override
    public String toString() {
        // Labels the payload _additonParam in the output, so logs show that name rather than cb.
        return "PushMsg [tl=" + tl + ", mc=" + mc + ", msgid=" + msgid + ", _additonParam=" + cb + "]";
    }

    public static class CB {
        public int mt;
        public String uid;
        public String uk;
        public String icon;
        public int jid;
        public String jk;
        public String lm;
        public String name;
        public String t;
        public String f;
        public String m;
        public int oc;
        public long ii;
        public String tk;
        public long time;
        public String f_uid;
        public int v_uid;
        public String t_ut;
        public String f_ut;
        public String ti;
        /**
         * Starts at -1 rather than 0, so a value that was never assigned can be told apart from an
         * explicit 0.
         */
        public int chatType = -1;
        public String ch;
        public int answerId;
        public int questionId;
        public long feedId;
        public String tid;
        public long ecompId;
        public String h5;
        public long acId;
        /**
         * 本地信息
         */
        public String localInfo;
        public String link;
        public int tc;
        public String rc;

        /**
         * Omits chatType, localInfo, link and rc, so those fields never appear in logged output.
         */
        @Override
        public String toString() {
            return "CB{" +
                    "mt=" + mt +
                    ", uid='" + uid + '\'' +
                    ", uk='" + uk + '\'' +
                    ", icon='" + icon + '\'' +
                    ", jid=" + jid +
                    ", jk='" + jk + '\'' +
                    ", lm='" + lm + '\'' +
                    ", name='" + name + '\'' +
                    ", tc=" + tc +
                    ", answerId=" + answerId +
                    ", questionId=" + questionId +
                    ", feedId=" + feedId +
                    ", tid='" + tid + '\'' +
                    ", ecompId=" + ecompId +
                    ", h5='" + h5 + '\'' +
                    ", acId=" + acId +
                    ", f_ut='" + f_ut + '\'' +
                    ", t_ut='" + t_ut + '\'' +
                    ", t='" + t + '\'' +
                    ", f='" + f + '\'' +
                    ", m='" + m + '\'' +
                    ", oc=" + oc +
                    ", ti='" + ti + '\'' +
                    ", ii=" + ii +
                    ", f_uid=" + f_uid +
                    ", ch=" + ch +
                    ", v_uid=" + v_uid +
                    ", tk=" + tk +
                    ", time=" + time +
                    '}';
        }

    }
}
