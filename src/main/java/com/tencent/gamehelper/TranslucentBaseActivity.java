/*
 * Subclass of BaseActivity with a see-through window: it sets a transparent background,
 * translucent bars from API 19 and translucent animations, then calls convertToTranslucent by
 * reflection.
 */
package com.tencent.gamehelper;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.skin.ReflectUtil;

import java.lang.reflect.Method;

public class TranslucentBaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        // FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION exist from API 19, so older
        // devices keep opaque bars.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        getWindow().setWindowAnimations(android.R.style.Animation_Translucent);
        makeTranslucent();
    }

    private void makeTranslucent() {
        try {
            Class mTranslucentConversionListenerClass = ReflectUtil.findClass(this, "Activity");

            if (mTranslucentConversionListenerClass != null) {
                Method[] methods = mTranslucentConversionListenerClass.getDeclaredMethods();
                for (Method method : methods) {
                    if (("convertToTranslucent").equals(method.getName())) {
                        method.setAccessible(true);
                        // Called with two null arguments on each matching declared method;
                        // reflection errors are printed and ignored, so the activity still opens.
                        method.invoke(this, null, null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
