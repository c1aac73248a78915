/*
 * A gift body built on MsgBody and filled through its setters. The setters check nothing. Unset
 * counts and codes stay 0 and unset text fields stay null.
 */
package calrero.live.room.body;

import com.calrero.swift.emchat.message.body.MsgBody;

/**
 * Gift message body: the gift's code, name and count, with a text line.
 */
public class GiftMsgBody extends MsgBody {
    private String msg;
    /**
     * Any int is accepted, including 0 or a negative count.
     */
    private int giftCnt;
    private int giftCode;
    private String giftName;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getGiftCnt() {
        return giftCnt;
    }

    public void setGiftCnt(int giftCnt) {
        this.giftCnt = giftCnt;
    }

    public int getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(int giftCode) {
        this.giftCode = giftCode;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
