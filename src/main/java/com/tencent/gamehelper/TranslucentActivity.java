/*
 * Activity base that makes its window see-through: transparent background, translucent status and
 * navigation bars from API 19, translucent animations, then a reflective call to the framework's
 * convertToTranslucent.
 */
package com.tencent.gamehelper;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.tencent.skin.ReflectUtil;

import java.lang.reflect.Method;

public class TranslucentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        getWindow().setWindowAnimations(android.R.style.Animation_Translucent);
        makeTranslucent();
    }

    private void makeTranslucent() {
        try {
            // Gets the class that ReflectUtil.findClass returns for this activity and the name
            // "Activity"; if it is null, nothing is converted.
            Class mTranslucentConversionListenerClass = ReflectUtil.findClass(this, "Activity");
            if (mTranslucentConversionListenerClass != null) {
                Method[] methods = mTranslucentConversionListenerClass.getDeclaredMethods();
                for (Method method : methods) {
                    if ("convertToTranslucent".equals(method.getName())) {
                        method.setAccessible(true);
                        // Each declared method with this name is invoked with two null arguments;
                        // any failure, such as a different parameter count, is caught below and
                        // only printed.
                        method.invoke(this, null, null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
