/*
 * Persists the signed-in user's premium flags and profile fields in SharedPreferences, removes
 * them on deleteAuth, and rebuilds a UserAuthInfo from whatever is stored.
 */
package com.dravolia.ui.manager;

import android.content.SharedPreferences;

import com.dravolia.data.model.auth.UserAuthInfo;

public class AuthManager {

    private final SharedPreferences prefs;
    /**
     * Shared by saveSettings and deleteAuth. Each put or remove is committed synchronously on the
     * calling thread.
     */
    private final SharedPreferences.Editor editor;

    public AuthManager(SharedPreferences prefs) {
        this.prefs = prefs;
        this.editor = prefs.edit();
    }

    public void saveSettings(UserAuthInfo userAuthInfo) {
        editor.putInt("premuim", userAuthInfo.getPremuim()).commit();
        editor.putInt("premuim_manual", userAuthInfo.getManualPremuim()).commit();
        editor.putString("name", userAuthInfo.getName()).commit();
        editor.putString("email", userAuthInfo.getEmail()).commit();
        editor.putInt("id", userAuthInfo.getId()).commit();
        editor.putString("expired_in", userAuthInfo.getExpiredIn()).commit();
        editor.apply();
    }

    /**
     * Removes the six keys saveSettings writes. is_reward_active is not touched, so getUserInfo
     * can still report premium 1 afterwards.
     */
    public void deleteAuth() {
        editor.remove("premuim").commit();
        editor.remove("name").commit();
        editor.remove("premuim_manual").commit();
        editor.remove("id").commit();
        editor.remove("expired_in").commit();
        editor.remove("email").commit();
    }

    /**
     * ✅ دالة لجلب بيانات المستخدم المحفوظة
     */
    public UserAuthInfo getUserInfo() {
        UserAuthInfo userAuthInfo = new UserAuthInfo();

        // 1. معالجة حالة الاشتراك (Premium)
        // إذا كانت هناك "جائزة نشطة"، نعطيه Premium فوراً حتى لو الاشتراك الأصلي منتهي
        int isRewardActive = prefs.getInt("is_reward_active", 0);

        // Example: is_reward_active 1 with a saved premuim of 0 yields premium 1. Any other value,
        // including the default 0, falls through to the saved premuim.
        if (isRewardActive == 1) {
            userAuthInfo.setPremuim(1); // مشاهدة إعلانية = Premium مؤقت
        } else {
            // إذا لم تكن هناك جائزة، نجلب الحالة الأصلية المحفوظة
            userAuthInfo.setPremuim(prefs.getInt("premuim", 0));
        }

        userAuthInfo.setManualPremuim(prefs.getInt("premuim_manual", 0));

        // 2. معالجة بيانات المستخدم (Profile)
        userAuthInfo.setName(prefs.getString("name", null));
        userAuthInfo.setEmail(prefs.getString("email", null));
        // Missing ints read as 0 and missing strings as null, so nothing stored gives id 0 with a
        // null name, email and expiry.
        userAuthInfo.setId(prefs.getInt("id", 0));
        userAuthInfo.setExpiredIn(prefs.getString("expired_in", null));

        return userAuthInfo;
    }
}
