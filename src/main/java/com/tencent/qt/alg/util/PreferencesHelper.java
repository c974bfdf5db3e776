package com.tencent.qt.alg.util;

import android.content.Context;

/**
 * The same store as {@link PreferenceStore}, under the name some callers use.
 */
public class PreferencesHelper extends PreferenceStore {

    public PreferencesHelper(Context context, String name) {
        super(context, name);
    }
}
