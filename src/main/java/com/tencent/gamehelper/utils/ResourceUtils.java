/*
 * Picks a game-specific variant of a dimension or color resource by renaming it with the suffix
 * mapped to a game flag, and falls back to the original resource. getResourceId strips any known
 * suffix from the resource's entry name, appends the suffix for gameFlag and looks up the new name
 * in the app package.
 */
package com.tencent.gamehelper.utils;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.gamehelper.config2.GameConfig;

public class ResourceUtils {
    /**
     * Keys are game flags. Flag 0 and any unmapped flag both resolve to the _common suffix.
     */
    private static SparseArray<String> suffixes = new SparseArray<>();

    static {
        suffixes.put(0, "_common");
        suffixes.put(20001, "_smoba");
        suffixes.put(10012, "_nz");
        suffixes.put(10014, "_dnf");
        suffixes.put(10002, "_wuxia");
        suffixes.put(10020, "_xw");
        suffixes.put(10013, "_speed");
        suffixes.put(20006, "_speedm");
        suffixes.put(10032, "_nfsol");
        suffixes.put(10021, "_x52");
    }

    /**
     * If the resolved id is not found, the original id is read instead.
     */
    public static float getDimension2(int gameFlag, int id) {
        int identifier = getResourceId(gameFlag, id, "dimen");
        try {
            return GameConfig.getInstance().getContext().getResources().getDimension(identifier);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return GameConfig.getInstance().getContext().getResources().getDimension(id);
        }
    }

    /**
     * Same resolution and fallback as getDimension2, for a color resource.
     */
    public static int getColor2(int gameFlag, int id) {
        int identifier = getResourceId(gameFlag, id, "color");
        try {
            return GameConfig.getInstance().getContext().getResources().getColor(identifier);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return GameConfig.getInstance().getContext().getResources().getColor(id);
        }
    }

    // Resolves the game-specific variant of a resource by swapping its suffix; falls back to the given id
    private static int getResourceId(int gameFlag, int id, String flag) {
        try {
            // getResourceEntryName throws NotFoundException for an unknown id; that is caught
            // below and id is returned unchanged. A name with no known suffix strips to empty and
            // also keeps id.
            String name = stripSuffix(GameConfig.getInstance().getContext().getResources().getResourceEntryName(id));
            if (!TextUtils.isEmpty(name)) {
                String suffix = suffixes.get(gameFlag);
                // For example, an entry named title_color_common with gameFlag 20001 strips to
                // title_color and is looked up as title_color_smoba. A lookup result of 0 keeps
                // the original id.
                int newResourceId = getResourceIdentifier(name + (TextUtils.isEmpty(suffix) ? "_common" : suffix), flag);
                if (newResourceId != 0) {
                    id = newResourceId;
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    private static String substringBeforeLast(String str, String sub) {
        String s = "";
        // Returns the text before the last occurrence of sub anywhere in str, or empty when sub is
        // absent or starts at index 0.
        int index = str.lastIndexOf(sub);
        if (index != -1) {
            return str.substring(0, index);
        }
        return s;
    }

    private static String stripSuffix(String name) {
        // SparseArray iterates in ascending key order, so _common is tried first and _speed before
        // _speedm. The first non-empty result wins.
        for (int i = 0; i < suffixes.size(); i++) {
            String substring = substringBeforeLast(name, suffixes.valueAt(i));
            if (!TextUtils.isEmpty(substring)) {
                return substring;
            }
        }
        return "";
    }

    private static int getResourceIdentifier(String name, String flag) {
        return GameConfig.getInstance().getContext().getResources().getIdentifier(name, flag, GameConfig.getInstance().getContext().getPackageName());
    }
}
