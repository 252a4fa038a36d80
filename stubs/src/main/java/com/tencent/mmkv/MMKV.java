// Stand-in for MMKV (com.tencent.mmkv), whose native library can't load in this JVM: the same calls over SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public final class MMKV {

    private static Context sContext;

    private final SharedPreferences mPreferences;

    private MMKV(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /** Returns the directory the values live in. */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext();
        return sContext.getFilesDir().getParent() + "/shared_prefs";
    }

    public static MMKV defaultMMKV() {
        if (sContext == null) {
            throw new IllegalStateException("MMKV.initialize(context) has not run");
        }
        return new MMKV(sContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public boolean encode(String key, boolean value) {
        return mPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return mPreferences.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return mPreferences.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return mPreferences.edit().putString(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public boolean containsKey(String key) {
        return mPreferences.contains(key);
    }

    public void removeValueForKey(String key) {
        mPreferences.edit().remove(key).commit();
    }

    public void clearAll() {
        mPreferences.edit().clear().commit();
    }
}
