/*
 * Offers a static launch entry that only asserts the component and module names are non-empty;
 * assertCondition throws with the given message when either is empty.
 */
package com.tencent.rn;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;

public class RNHostActivity {
    private static final String TAG = RNHostActivity.class.getSimpleName();

    public static void launch(Context context, String rnComponentName, String moduleName, String initialProps) {
        Assertions.assertCondition(!TextUtils.isEmpty(rnComponentName), " mainComponentName can not be empty");
        Assertions.assertCondition(!TextUtils.isEmpty(moduleName), " moduleUri can not be empty");
    }
}
