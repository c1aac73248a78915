package calrero.live.room;

/**
 * Result of a live room request: the data on success, or the server's (or a local) code and message.
 */
public interface LPRoomRequestCallback<T> {
    void onSuccess(T data);

    void onFailed(String errorCode, String errorMsg);
}
