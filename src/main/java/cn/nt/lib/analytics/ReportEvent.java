package cn.nt.lib.analytics;

import java.io.Serializable;

/** One analytics event as it is sent to and cached for the report endpoints; the field names are the JSON keys. */
public class ReportEvent implements Serializable {
    public String behavior;
    public String time_before;
    public String time_happen;
    public String sdk_version;
    public String appid;
    public String system;
    public String imei;
    public String idFrom;
    public String idfa;
    public String channel;
    public String device;
    public String app_version;
    public String system_version;
    public String uid;
    public String imei_o;
    public String android_id;
    public String oaid;
    public String oaid_md5;
    public String ua;
    public String ztid;
    public String aaid;
    public String ipv6;
    public String local_oaid;
    public String local_sync_oaid;
    public String local_sync_equality;
    public String local_equality;
    public int is_vip;
    public int tag;
}
