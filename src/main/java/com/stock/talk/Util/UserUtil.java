/*
 * Stores the logged-in user id in the private "talk" SharedPreferences under the key "uid", and
 * reads and clears it there.
 */
package com.stock.talk.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Strings;

public class UserUtil {

    /**
     * Only assigned null in this class, so getUserId reads from preferences whenever it is empty.
     */
    private static String uid;

    public static void saveUserId(String uid,Context context) {
        SharedPreferences preference = context.getSharedPreferences("talk",Context.MODE_PRIVATE);
        // commit writes synchronously, so a later getUserId sees the new value.
        preference.edit().putString("uid",uid).commit();
    }


    public static String getUserId(Context context) {
        if (!Strings.isNullOrEmpty(uid)){
            return uid;
        }else{
            SharedPreferences preference = context.getSharedPreferences("talk",Context.MODE_PRIVATE);
            // Returns null when no uid has been saved or after removeUid.
            return preference.getString("uid",null);
        }


    }

    public static void removeUid(Context context) {
        uid =null;
        SharedPreferences preference = context.getSharedPreferences("talk",Context.MODE_PRIVATE);
        // Putting null for a key in SharedPreferences removes that key.
        preference.edit().putString("uid",null).commit();
    }
}
