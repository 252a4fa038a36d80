package cn.nt.lib.analytics;

/** Result of a request sent by HttpRequestSender. */
public interface ResponseCallback<T> {
    void onSuccess(T result);

    void onFailure(String error);
}
