/*
 * Plain holder for a push message: three top-level strings, a nested CB object with the
 * per-message values, and a constant naming a local video meeting push. The fields are public and
 * unchecked, so whatever fills them decides which ones are set. Both levels render themselves as
 * text through toString.
 */
package com.calrero.apply.model;

public class PushMsg {
    public String tl;
    public String mc;
    public String msgid;
    public CB cb;
    public static final String LOCAL_VIDEO_MEETING_PUSH = "LOCAL_VIDEO_MEETING_PUSH";
    @Override
    public String toString() {
        // Prints cb through CB.toString under the label _additonParam rather than cb; a null cb
        // prints as "null".
        return "PushMsg [tl=" + tl + ", mc=" + mc + ", msgid=" + msgid + ", _additonParam=" + cb + "]";
    }

    /**
     * Static nested, so it can exist without a PushMsg; numeric fields read 0 and strings null
     * until set, so a 0 id looks the same as a missing one.
     */
    public static class CB {
        public int answerId;
        public String rc;
        public long ecompId;
        public String uid;
        public String uk;
        public String icon;
        public String f_ut;
        public String t_ut;
        public int jid;
        public String jk;
        public String link;
        public String lm;
        public String name;
        public int mt;
        public int tc;
        public int questionId;
        public long feedId;
        public String tid;
        public String t;
        public String f;
        public String h5;
        public long acId;
        public String m;  //you or im message content
        public int oc;
        public String ti;  //实时直播推送消息，用于区分是你直播还是我直播
        public long ii;
        public String f_uid;
        public String ch;
        public int v_uid;
        public String tk;
        public long time;
        public String localInfo;

        @Override
        public String toString() {
            // Puts mt first, lists the other fields in its own order and leaves out rc, link and
            // localInfo, so those three never appear in the text.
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
