/*
 * Enumerates three chat session kinds, each holding a string code.
 */
package calrero.live.room;

public enum ChatType {

    //    0：单聊会话，1：群聊会话，2：聊天室会话。
    SINGLE("0"), GROUP("1"), ROOM("2");

    private String value;

    ChatType(String value) {
        this.value = value;
    }
}
