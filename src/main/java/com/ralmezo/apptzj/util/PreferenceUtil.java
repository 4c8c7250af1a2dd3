/*
 * Stores app settings and counters in the private "FontScanner" SharedPreferences. These cover the
 * daily usage count and its date, a VIP flag, auto-save, an object id, two access tokens, and
 * first-run and dialog flags. setContext must run before any accessor, because every read and
 * write goes through the static sContext. Writes use commit, so they finish synchronously before
 * returning. refreshUsedCountAndDate ties the stored date to the count and VIP flag, clearing both
 * when the day changes.
 */
package com.ralmezo.apptzj.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public class PreferenceUtil {

    public static final String USED_COUNT = "USED_COUNT";
    public static final String DATE = "DATE";
    public static final String VIP = "VIP";
    public static final String AUTO_SAVE = "AUTO_SAVE";
    public static final String BMOB_OBJECT_ID = "BMOB_OBJECT_ID";
    public static final String SHOW_VIP_DEATH_DIALOG = "SHOW_VIP_DEATH_DIALOG";
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String ACCESS_TOKEN_IMG = "ACCESS_TOKEN_IMG";
    public static final String FIRST_RUN = "FIRST_RUN";
    /**
     * Held statically for the whole process; while it is null, every accessor throws.
     */
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    private static SharedPreferences getSharedPreferences() {
        return sContext.getSharedPreferences("FontScanner", Context.MODE_PRIVATE);
    }

    /**
     * 已经使用掉的次数
     */
    public static int getUsedCount() {
        Log.i("MyLog", "getUsedCount=" + getSharedPreferences().getInt(USED_COUNT, 0));
        return getSharedPreferences().getInt(USED_COUNT, 0);
    }

    private static void resetUsedCount() {
        getSharedPreferences().edit().putInt(USED_COUNT, 0).commit();
    }

    /**
     * Reads, increments and writes back, so a stored 2 becomes 3; with nothing stored it starts
     * from 0 and writes 1.
     */
    public static void addUsedCount() {
        int lastUsedCount = getUsedCount();
        lastUsedCount++;
        getSharedPreferences().edit().putInt(USED_COUNT, lastUsedCount).commit();
    }

    public static boolean getIsVIP() {
        return getSharedPreferences().getBoolean(VIP, false);
    }

    public static void setIsVIP(boolean isVip) {
        getSharedPreferences().edit().putBoolean(VIP, isVip).commit();
    }

    /**
     * 当前条件下的日期
     */
    private static String getDate() {
        return getSharedPreferences().getString(DATE, "");
    }

    private static void setDate(String date) {
        getSharedPreferences().edit().putString(DATE, date).commit();
    }

    /**
     * On first run it only stores today's date. On a later day, by comparing yyyy-MM-dd strings,
     * it stores the new date, zeroes the used count and clears the VIP flag; on the same day
     * nothing changes.
     */
    public static void refreshUsedCountAndDate() {
        if (TextUtils.isEmpty(getDate())) {//第一次打开app
            setDate(AppUtil.getCurrentDate());
        } else {
            if (!getDate().equals(AppUtil.getCurrentDate())) {
                setDate(AppUtil.getCurrentDate());
                resetUsedCount();
                setIsVIP(false);
            }
        }
    }

    public static boolean getAutoSave() {
        // Auto-save is on when it has never been set.
        return getSharedPreferences().getBoolean(AUTO_SAVE, true);
    }

    public static void setAutoSave(boolean autoSave) {
        getSharedPreferences().edit().putBoolean(AUTO_SAVE, autoSave).commit();
    }

    public static String getBmobObjectId() {
        return getSharedPreferences().getString(BMOB_OBJECT_ID, "");
    }

    public static void setBmobObjectId(String objectId) {
        getSharedPreferences().edit().putString(BMOB_OBJECT_ID, objectId).commit();
    }

    public static boolean getShowVipDeathDialog() {
        return getSharedPreferences().getBoolean(SHOW_VIP_DEATH_DIALOG, false);
    }

    public static void setShowVipDeathDialog(boolean showVipDeathDialog) {
        getSharedPreferences().edit().putBoolean(SHOW_VIP_DEATH_DIALOG,showVipDeathDialog).commit();
    }

    public static String getAccessToken() {
        return getSharedPreferences().getString(ACCESS_TOKEN, "");
    }

    public static void setAccessToken(String accessToken) {
        getSharedPreferences().edit().putString(ACCESS_TOKEN, accessToken).commit();
    }

    public static String getImgAccessToken() {
        return getSharedPreferences().getString(ACCESS_TOKEN_IMG, "");
    }

    public static void setImgAccessToken(String accessToken) {
        getSharedPreferences().edit().putString(ACCESS_TOKEN_IMG, accessToken).commit();
    }

    public static boolean getFirstRun() {
        // Stays true until setFirstRun(false) is stored.
        return getSharedPreferences().getBoolean(FIRST_RUN, true);
    }

    public static void setFirstRun(boolean firstRun) {
        getSharedPreferences().edit().putBoolean(FIRST_RUN, firstRun).commit();
    }

}
