package com.tencent.bible.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences, global or per user.
 */
public class PreferenceUtils {

    private static final String GLOBAL = "bible_preferences";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(GLOBAL, Context.MODE_PRIVATE);
    }

    /**
     * @return the preferences of one user, kept apart from every other user's
     */
    public static SharedPreferences getPreferences(Context context, long userId) {
        return context.getSharedPreferences(GLOBAL + "_" + userId, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getUserPreferences(Context context, long userId) {
        return getPreferences(context, userId);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getSharedPreferences(Context context, long userId) {
        return getPreferences(context, userId);
    }
}
