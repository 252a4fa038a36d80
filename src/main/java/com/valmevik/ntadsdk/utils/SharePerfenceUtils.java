/*
 * Wraps one private SharedPreferences file named "ntadsdk" behind a lazily created shared
 * instance. It adds typed get and set helpers and named accessors for device identifiers, splash
 * timing, personalization flags, request caches and counters. The first context given to
 * getInstance decides the instance for good. If that context was null, every setter does nothing
 * and every getter returns "", 0, false or 0L, whatever default was asked for. The two static day
 * helpers open the same file from their own context. Per-ad show counts are a JSON array under one
 * key, updated by addShowAdTime and checked by getIsShowAd.
 */
package com.valmevik.ntadsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmevik.ntadsdk.bean.AdShowTimeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SharePerfenceUtils {
    private SharedPreferences sp;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SharePerfenceUtils instance;
    /**
     * Formats only the calendar day in the default time zone; getIsShow compares these strings.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     *  单例模式
     */
    public static SharePerfenceUtils getInstance(Context context){
        // Locking the class stops two threads from each creating an instance. The context passed
        // on later calls is ignored.
        synchronized(SharePerfenceUtils.class){
            if(instance==null){
                instance = new SharePerfenceUtils(context);
            }
            return instance;
        }

    }

    /**
     *   sharefence  存储工具
     */
    private SharePerfenceUtils(Context context) {
        if(context==null){
            sp = null;
            return;
        }
        sp = context.getSharedPreferences("ntadsdk", Context.MODE_PRIVATE);
    }

    /**
     * 设置键值对
     */
    public void setKV(String key, String value) {
        if(sp != null){
            // apply makes the value readable at once and writes it to disk in the background.
            sp.edit().putString(key, value).apply();
        }


    }

    /**
     * 通过key取值
     */
    public String getKV(String key) {
        if(sp != null) {
            return sp.getString(key, "");
        }else{
            return "";
        }
    }

    /**
     * 设置int
     */
    public void setInt(String key, int value) {
        if(sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    /**
     * The caller's default is used only when sp exists; a null sp gives 0 instead.
     */
    public int getInt(String key, int value) {
        if(sp != null) {
            return sp.getInt(key, value);
        }
        else {
            return 0;
        }
    }

    /**
     * 设置boolean
     */
    public void setBoolean(String key, boolean value) {
        if(sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * As with getInt, a null sp returns false rather than the given default.
     */
    public boolean getBoolean(String key, boolean value) {
        if(sp != null) {
            return sp.getBoolean(key, value);
        }else{
            return false;
        }
    }

    /**
     * 设置Long类型
     */
    public void setLong(String key, long value) {
        if(sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    /**
     * Returns a boxed Long, which callers unbox for long results such as getSplashAdShowTime.
     */
    public Long getLong(String key, long value) {
        if(sp != null) {
            return sp.getLong(key, value);
        }else{
            return 0L;
        }
    }

    /**
     * 记录当前时间
     * @param key   前缀
     * @param inst  后缀
     */
    public static void setIsOnceDay(Context context, String key, String inst) {
        // Goes straight to the file through the given context, so it works even when the shared
        // instance has a null sp.
        SharedPreferences sp = context.getSharedPreferences("ntadsdk", Context.MODE_PRIVATE);
        // The stored key is the two arguments joined, so key "splash" with inst "7" is stored as
        // "splash7".
        sp.edit().putLong(key + inst, System.currentTimeMillis()).apply();
    }

    /**
     * 判断记录的时间是否为今天
     * @param key   前缀
     * @param inst  后缀
     * @return   boolean   是否为同一天
     */
    public static boolean getIsShow(Context context, String key, String inst) {
        SharedPreferences sp = context.getSharedPreferences("ntadsdk", Context.MODE_PRIVATE);
        // A key never written reads as 0, which formats to the epoch day and so never equals
        // today.
        Long perLong = sp.getLong(key + inst, 0L);
        String format = sdf.format(new Date());
        String format1 = sdf.format(new Date(perLong));
        // Compares calendar days, not 24-hour spans: a value saved at 23:59 reads as false one
        // minute after midnight.
        return format.equals(format1);
    }

    public void setLocalIDFA(String value) {
        setKV("nt_device_idfa", value);
    }

    public String getLocalIDFA() {
        return getKV("nt_device_idfa");
    }

    public void setLocalZt(String value) {
        setKV("nt_device_zt", value);
    }

    public String getLocalZt() {
        return getKV("nt_device_zt");
    }

    public void setSplashAdId(String value) {
        setKV("nt_splash_ad_id", value);
    }

    public String getSplashAdId() {
        return getKV("nt_splash_ad_id");
    }

    public long getSplashAdShowTime() {
        return getLong("nt_splash_ad_show_time", 0L);
    }

    public void setSplashAdShowTime(long time) {
        setLong("nt_splash_ad_show_time", time);
    }

    public void setSplashAdReshowTime(int time) {
        setInt("nt_splash_ad_reshow_time", time);
    }

    public int getSplashAdReshowTime() {
        return getInt("nt_splash_ad_reshow_time", 0);
    }

    public String getAnalyticsSdkIMEI() {
        return getKV("NT_ANALYTICS_DEVICE_ID");
    }

    public String getAnalyticsSdkOAID() {
        return getKV("NT_ANALYTICS_DEVICE_OAID");
    }
    public String getAnalyticsIMEI() {
        return getKV("nt_device_analytics_imei");
    }

    public void setAnalyticsIMEI(String value) {
        setKV("nt_device_analytics_imei", value);
    }
    public String getUserId() {
        return getKV("nt_ad_user_id");
    }
    public void setUserId(String value) {
        setKV("nt_ad_user_id",value);
    }
    public String getOaid() {
        return getKV("nt_device_oaid");
    }

    public void setOaid(String value) {
        setKV("nt_device_oaid", value);
    }
    //保存网络返回的是否支持个性化广告
    public void setNetPersonalizedRecommend(int value) {
        setInt("nt_splash_ad_netPersonalizedRecommend", value);
    }
    //获取网络返回的是否支持个性化广告
    public int getNetPersonalizedRecommend() {
        // A missing value reads as 1 while sp exists, but as 0 when sp is null.
        return getInt("nt_splash_ad_netPersonalizedRecommend", 1);
    }



    //项目支持显示个性化广告
    public void setProjectPersonalizedRecommend(int value) {
        setInt("nt_splash_ad_projectPersonalizedRecommend", value);
    }

    public int getProjectPersonalizedRecommend() {
        return getInt("nt_splash_ad_projectPersonalizedRecommend", 1);
    }

    //保存旧版换新版的时间戳
    public void setOldTime(long time) {
        setLong("nt_device_analytics_new_fix", time);
    }
    //获取旧版换新版的时间戳
    public Long getOldTime() {
        return getLong("nt_device_analytics_new_fix", 0);
    }

    /**
     * 统计广告显示次数
     *
     * @param adId
     */
    public void addShowAdTime(String adId) {
        // The whole read-change-write sits in one try, so a parse failure drops this update
        // without storing anything.
        try {
            String adListStr = getKV("nt_show_ad_list");
            List<AdShowTimeBean> adList = new ArrayList<>();
            // With nothing stored yet, the list starts with this ad at a count of 1.
            if (TextUtils.isEmpty(adListStr)) {
                adList.add(new AdShowTimeBean(adId, 1));
            } else {
                adList = JSONObject.parseArray(adListStr, AdShowTimeBean.class);
                boolean isHasAd = false;
                for (int i = 0; i < adList.size(); i++) {
                    // The loop does not stop at the first match, so every duplicate entry for the
                    // ad is incremented.
                    if (adId.equals(adList.get(i).getAdId())) {
                        int newTime = adList.get(i).getShowTime() + 1;
                        adList.get(i).setShowTime(newTime);
                        isHasAd = true;
                    }
                }
                // An ad not yet in the stored list is appended with a count of 1.
                if (!isHasAd) {
                    adList.add(new AdShowTimeBean(adId, 1));
                }
            }
            // The whole list is written back. An entry stored with count 2 for ad "a" becomes 3
            // after one call.
            setKV("nt_show_ad_list", JSON.toJSONString(adList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true while the stored count is below time. With time 3, a count of 2 allows the ad
     * and a count of 3 blocks it.
     */
    public boolean getIsShowAd(String adId, int time) {
        try {
            String adListStr = getKV("nt_show_ad_list");
            if (TextUtils.isEmpty(adListStr)) {
                return true;
            } else {
                List<AdShowTimeBean> adList = JSONObject.parseArray(adListStr, AdShowTimeBean.class);
                // Only the first entry whose id matches decides the result.
                for (AdShowTimeBean timeBean : adList) {
                    if (adId.equals(timeBean.getAdId())) {
                        return time > timeBean.getShowTime();
                    }
                }
                return true;
            }
        } catch (Exception e) {
            // An unreadable list allows the ad rather than blocking it.
            return true;
        }
    }

    public void setImei(String imei){
        setKV("imei", imei);
    }
    public String getImei(){
        return getKV("imei");
    }


    public void setAndroidId(String androidId){
        setKV("androidId", androidId);
    }
    public String getAndroidId(){
        return getKV("androidId");
    }


    public void setRealImei(String imei){
        setKV("imei_real", imei);
    }
    public String getRealImei(){
        return getKV("imei_real");
    }

    /**
     * The three cache accessors store caller-built strings as they are, with "" when nothing is
     * stored.
     */
    public void setAdRequestCache(String cache){
        setKV("adRequestCache", cache);
    }
    public String getAdRequestCache(){
        return getKV("adRequestCache");
    }


    public void setAdLoadCache(String cache){
        setKV("adLoadCache", cache);
    }
    public String getAdLoadCache(){
        return getKV("adLoadCache");
    }


    public void setAdShowCache(String cache){
        setKV("adShowCache", cache);
    }
    public String getAdShowCache(){
        return getKV("adShowCache");
    }


    /**
     * 广点通安装次数相关
     */
    public void setGdtInstallTotalNum(int num) {
        // The install counters are plain ints with 0 as the default; this class never resets or
        // increments them itself.
        setInt("gdtInstallTotalNum", num);
    }

    public int getGdtInstallTotalNum() {
        return getInt("gdtInstallTotalNum",0);
    }
    public void setGdtInstallDayNum(int num){
        setInt("gdtInstallDayNum", num);
    }

    public int getGdtInstallDayNum(){
        return getInt("gdtInstallDayNum", 0);
    }

    public void setGdtInstallIntervalNum(int num){
        setInt("gdtInstallIntervalNum", num);
    }

    public int getGdtInstallIntervalNum(){
        return getInt("gdtInstallIntervalNum", 0);
    }

    public void setCurrentTime(long currentTime){
        setLong("currentTime", currentTime);
    }

    public long getCurrentTime(){
        return getLong("currentTime",0);
    }

    public String getAnalyticsZtid() {
        return getKV("nt_device_analytics_ztid");
    }

    public void setAnalyticsZtid(String ztid){
        setKV("nt_device_analytics_ztid", ztid);
    }
    public void setRequestId(String requestId){
        setKV("nt_bidding_requestid", requestId);
    }
    public String getRequestId(){
        return getKV("nt_bidding_requestid");
    }
    public void setCnAndroidOaid(String oaid){
        setKV("nt_cn_android_oaid", oaid);
    }
    public String getCnAndroidOaid(){
        return getKV("nt_cn_android_oaid");
    }

}
