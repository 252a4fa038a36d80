package cn.nt.lib.analytics;

/** Result of NTAnalytics.reportSls: the response as JSON text, or the error message. */
public interface ResponseCallBack {
    void onSucess(String response);

    void onError(String message);
}
