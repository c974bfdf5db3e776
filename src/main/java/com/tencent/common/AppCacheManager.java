/*
 * Stores int values in a private SharedPreferences file named "AppCacheManager" through one lazily
 * created instance and republishes each successful write as a key/value pair on a stream. Keys are
 * plain strings, and buildKey composes them from user, partition, type and name parts so that
 * related values stay apart. Reads go straight to the preferences file, so a value written by
 * putInt can be read back at once through getInt. Errors from the context or preferences are
 * printed and swallowed, and reads then fall back to the caller's default.
 */
package com.tencent.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.tencent.wegame.common.context.AppContextHolder;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class AppCacheManager {

    private static AppCacheManager instance = null;

    /**
     * A PublishSubject replays nothing, so subscribers only see writes made after they subscribe.
     */
    private Subject<Pair<String, ?>> changes = PublishSubject.create();

    public synchronized static AppCacheManager getInstance() {
        if (instance == null) {
            instance = new AppCacheManager();
        }
        return instance;
    }

    private AppCacheManager() {
    }

    public Observable<Pair<String, ?>> observeChanges() {
        return changes;
    }

    @NonNull
    private static String formatKey(String userId, Integer gameId, Integer partitionId, Integer type, @NonNull String key) {
        // Null parts are written as the text "null"; for example userId "u1", gameId 2, partition
        // 5, type 3, key "k" gives "u1|2|5|3|k".
        return String.format("%s|%s|%s|%s|%s", userId, gameId, partitionId, type, key);
    }

    @NonNull
    public static String buildKey(String userId, int partitionId, int type, @NonNull String key) {
        // The game id slot is always filled with 2, so keys built here differ only in user,
        // partition, type and key.
        return formatKey(userId, 2, partitionId, type, key);
    }

    @NonNull
    public static String normalizeKey(@NonNull String key) {
        return key;
    }

    public void putInt(@NonNull String key, int value) {
        try {
            SharedPreferences.Editor editor = AppContextHolder.getContext().getSharedPreferences("AppCacheManager", Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            editor.apply();
            // The change is emitted only after apply() has queued the write; if anything above
            // throws, no change is published.
            changes.onNext(Pair.create(key, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getInt(@NonNull String key, int defValue) {
        return getInt2(key, defValue);
    }

    public int getInt2(@NonNull String key, int defValue) {
        int result = defValue;
        try {
            // Any exception leaves result at defValue, so callers never see the failure.
            result = AppContextHolder.getContext().getSharedPreferences("AppCacheManager", Context.MODE_PRIVATE).getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
