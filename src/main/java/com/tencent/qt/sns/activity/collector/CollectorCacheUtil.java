/*
 * Caches per-user collector data in one private SharedPreferences file named
 * "CollectorCacheManager": a Badge, a point count, a collect count and a UserExtendInfo. Each
 * entry's key is a template filled with the context's toString(), so every zone context gets its
 * own set of entries. Objects are stored as JSON through JsonConverter, and the two counts are
 * stored as decimal strings. Saves write with apply(). Loads fall back to null, 0 or a new
 * UserExtendInfo when the context is null, the entry is absent or empty, or parsing throws.
 */
package com.tencent.qt.sns.activity.collector;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.httpprotocol.JsonConverter;
import com.tencent.qt.sns.activity.collector.pojo.Badge;
import com.tencent.qt.sns.db.user.UserExtendInfo;
import com.tencent.wegame.common.context.AppContextHolder;

import java.lang.reflect.Type;

public class CollectorCacheUtil {
    /**
     * The %s is filled with context.toString(), so for a base context the key reads like
     * "main_badge_for_user(UserMobileZoneContext{uuid='u', gameOpenId='o', areaId=1, platId=2})".
     */
    private static final String KEY_BADGE = "main_badge_for_user(%s)";

    /**
     * A null context or badge writes nothing. An empty JSON result also skips the write, so any
     * older cached badge stays in place.
     */
    public static void saveBadge(UserMobileZoneContext context, Badge badge) {
        if (context == null || badge == null) {
            return;
        }
        try {
            // The anonymous TypeToken subclass captures the full generic type for JsonConverter.
            String json = new JsonConverter<Badge>(new TypeToken<Badge>(){}.getType()).toJson(badge);
            if (!TextUtils.isEmpty(json)) {
                SharedPreferences.Editor editor = AppContextHolder.getContext()
                        .getSharedPreferences("CollectorCacheManager", Context.MODE_PRIVATE)
                        .edit();
                editor.putString(badgeKey(context), json);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a load right after this sees the new value.
                editor.apply();
            }
        } catch (Exception e) {
            // Failures are only printed, and the earlier cached value, if any, is kept.
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null context, a missing or empty entry, or any exception while reading or
     * parsing.
     */
    public static Badge loadBadge(UserMobileZoneContext context) {
        if (context == null) {
            return null;
        }

        try {
            String value =  AppContextHolder.getContext()
                    .getSharedPreferences("CollectorCacheManager", Context.MODE_PRIVATE)
                    .getString(badgeKey(context), null);
            if (!TextUtils.isEmpty(value)) {
                Type type = new TypeToken<Badge>(){}.getType();
                JsonConverter<Badge> loader = new JsonConverter<>(type);
                return loader.fromJson(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    private static String badgeKey(@NonNull UserMobileZoneContext context) {
        return String.format(KEY_BADGE, context);
    }


    private static final String KEY_COLLECT_POINTS = "collect_point_num_for_user(%s)";
    public static void savePoints(UserMobileZoneContext context, int points) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences.Editor editor = AppContextHolder.getContext()
                    .getSharedPreferences("CollectorCacheManager", Context.MODE_PRIVATE)
                    .edit();
            // The count is stored as a string rather than with putInt, so loadPoints must parse it
            // back.
            editor.putString(pointsKey(context), String.valueOf(points));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int loadPoints(UserMobileZoneContext context) {
        if (context == null) {
            return 0;
        }

        try {
            String value =  AppContextHolder.getContext()
                    .getSharedPreferences("CollectorCacheManager", Context.MODE_PRIVATE)
                    .getString(pointsKey(context), null);
            if (!TextUtils.isEmpty(value)) {
                // Parses with 0 as the fallback argument; a missing entry also ends at 0.
                return NumberUtils.parseInt(value, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
    private static String pointsKey(@NonNull UserMobileZoneContext context) {
        return String.format(KEY_COLLECT_POINTS, context);
    }


    private static final String KEY_COLLECT_NUM = "collect_num_for_user(%s)";
    /**
     * The int passed as points is stored under the collect-num key, in the same string form as
     * savePoints uses.
     */
    public static void saveCollectNum(UserMobileZoneContext context, int points) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences.Editor editor = AppContextHolder.getContext()
                    .getSharedPreferences("CollectorCacheManager", Context.MODE_PRIVATE)
                    .edit();
            editor.putString(collectNumKey(context), String.valueOf(points));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors loadPoints but reads the collect-num key, with 0 on null context, missing entry or
     * exception.
     */
    public static int loadCollectNum(UserMobileZoneContext context) {
        if (context == null) {
            return 0;
        }

        try {
            String value =  AppContextHolder.getContext()
                    .getSharedPreferences("CollectorCacheManager", Context.MODE_PRIVATE)
                    .getString(collectNumKey(context), null);
            if (!TextUtils.isEmpty(value)) {
                return NumberUtils.parseInt(value, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
    private static String collectNumKey(@NonNull UserMobileZoneContext context) {
        return String.format(KEY_COLLECT_NUM, context);
    }


    private static final String KEY_USER_EXTEND_INFO = "user_extend_info_for_user(%s)";
    private static String extendInfoKey(@NonNull UserMobileZoneContext context) {
        return String.format(KEY_USER_EXTEND_INFO, context);
    }

    /**
     * A null context or info is a no-op, and an empty JSON result skips the write.
     */
    public static void saveExtendInfo(UserMobileZoneContext context, UserExtendInfo extendInfo) {
        if (context == null || extendInfo == null) {
            return;
        }
        try {
            String json = new JsonConverter<UserExtendInfo>(new TypeToken<UserExtendInfo>(){}.getType()).toJson(extendInfo);
            if (!TextUtils.isEmpty(json)) {
                SharedPreferences.Editor editor = AppContextHolder.getContext()
                        .getSharedPreferences("CollectorCacheManager", Context.MODE_PRIVATE)
                        .edit();
                editor.putString(extendInfoKey(context), json);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a null context, a missing entry, a null parse result or an exception all
     * yield a fresh UserExtendInfo.
     */
    @NonNull
    public static UserExtendInfo loadExtendInfo(UserMobileZoneContext context) {
        if (context == null) {
            return new UserExtendInfo();
        }

        try {
            String value =  AppContextHolder.getContext()
                    .getSharedPreferences("CollectorCacheManager", Context.MODE_PRIVATE)
                    .getString(extendInfoKey(context), null);
            if (!TextUtils.isEmpty(value)) {
                Type type = new TypeToken<UserExtendInfo>(){}.getType();
                JsonConverter<UserExtendInfo> loader = new JsonConverter<>(type);
                UserExtendInfo extendInfo = loader.fromJson(value);
                if (extendInfo != null) {
                    // A cached object without openId takes both openId and platId from the
                    // context. For example, with gameOpenId "abc" and platId 1, the result has
                    // openId "abc" and platId 1. Any existing openId leaves both fields as cached.
                    if (TextUtils.isEmpty(extendInfo.openId)) {
                        extendInfo.openId = context.gameOpenId;
                        extendInfo.platId = context.platId;
                    }
                    return extendInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new UserExtendInfo();
    }
}
