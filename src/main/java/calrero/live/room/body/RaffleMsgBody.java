/*
 * Holds a raffle's id, name, template id and description. It has setters only, so its fields are
 * read back only through toString, which prints all four quoted, showing 'null' for any unset
 * field.
 */
package calrero.live.room.body;

import com.calrero.swift.emchat.message.body.MsgBody;

public class RaffleMsgBody extends MsgBody {
    private String raffleId;
    private String raffleName;
    private String raffleTmplId;
    private String raffleDes;

    public void setRaffleId(String raffleId) {
        this.raffleId = raffleId;
    }

    public void setRaffleName(String raffleName) {
        this.raffleName = raffleName;
    }

    public void setRaffleTmplId(String raffleTmplId) {
        this.raffleTmplId = raffleTmplId;
    }

    public void setRaffleDes(String raffleDes) {
        this.raffleDes = raffleDes;
    }

    @Override
    public String toString() {
        return "RaffleMsgBody{" +
                "raffleId='" + raffleId + '\'' +
                ", raffleName='" + raffleName + '\'' +
                ", raffleTmplId='" + raffleTmplId + '\'' +
                ", raffleDes='" + raffleDes + '\'' +
                '}';
    }
}
