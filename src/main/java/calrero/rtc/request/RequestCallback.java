/*
 * Receives a request's outcome: typed data on success, or a code string and message on failure.
 */
package calrero.rtc.request;

public interface RequestCallback<T> {
    void onSuccess(T data);

    void onFailed(String code, String msg);
}
