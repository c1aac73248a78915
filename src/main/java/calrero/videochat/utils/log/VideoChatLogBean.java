/*
 * A mutable log record with one getter and one setter per field and no logic. Int fields default
 * to 0 and strings to null until set, so an entry built without setErrorCode reports error code 0.
 * onChatTime is kept as a String and is never parsed here.
 */
package calrero.videochat.utils.log;

/**
 * One video chat log entry.
 */
public class VideoChatLogBean {
    private String event;
    private String channel;
    private int uid;
    private int errorCode;
    private String onChatTime;
    private String ip;
    private int chatWorkState;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getOnChatTime() {
        return onChatTime;
    }

    public void setOnChatTime(String onChatTime) {
        this.onChatTime = onChatTime;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getChatWorkState() {
        return chatWorkState;
    }

    public void setChatWorkState(int chatWorkState) {
        this.chatWorkState = chatWorkState;
    }
}
