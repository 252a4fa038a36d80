/*
 * Response body with a status code and a message; toString prints them under the labels status and
 * des.
 */
package cn.nt.lib.analytics;

import java.io.Serializable;

public class AnalyticsCommonBean implements Serializable {
    int code;
    String msg;

    @Override
    public String toString() {
        return "AnalyticsCommonBean{" +
                "status=" + code +
                ", des='" + msg + '\'' +
                '}';
    }
}
